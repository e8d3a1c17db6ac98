/*
 * Carries everything the list-map screen renders: POI markers, the expandable header, card
 * carousel, card group names and selection, toolbar title and map camera hints. Lombok generates
 * most accessors, while the has and can methods turn sentinel values into flags, with a null
 * carousel or null bounds meaning absent. poiList has no setter, so markers only accumulate
 * through add.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview.model;

import com.google.android.gms.maps.model.LatLngBounds;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetViewModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Represents a ListMapViewModel (View Model). This model object should encapsulate all the
 * information needed by the view to render the information (hiding/showing view elements,
 * translated text, internationalised dates, currency, etc)
 */
public class ListMapViewModel {

    @Getter
    private List<ListMapPoiViewModel> poiList = new ArrayList<>();

    @Getter @Setter
    private ExpandableWidgetViewModel expandableWidgetViewModel;

    @Getter @Setter
    private CardCarouselViewModel cardCarousel;

    @Getter @Setter
    private List<String> cardGroupNames;

    @Getter @Setter
    private ListMapProfileViewModel profile;

    @Getter @Setter
    private int selectedCardGroupIndex;

    /**
     * Zero is the no-selection sentinel, so a POI whose id is 0 reads as unselected.
     */
    public boolean hasSelectedPoiId() {
        return selectedPoiId != 0;
    }

    @Getter @Setter
    private int selectedPoiId;

    @Getter @Setter
    private boolean navigationBarSelectionEnabled;

    @Setter
    private boolean showCarousel;

    @Getter @Setter
    private String toolbarTitle;

    @Getter @Setter
    private LatLngBounds mapBounds;

    private float mapZoom;


    public boolean canShowCarousel() {
        return showCarousel;
    }

    public void add(ListMapPoiViewModel poiViewModel) {
        poiList.add(poiViewModel);
    }

    public boolean hasCardCarousel() {
        return cardCarousel != null;
    }

    public boolean hasMapBounds() {
        return mapBounds != null;
    }

    /**
     * Any zoom of zero or below, including the field's default 0, counts as unset.
     */
    public boolean hasMapZoom() {
        return mapZoom > 0;
    }

    public float getMapZoom() {
        return mapZoom;
    }

    public void setMapZoom(float mapZoom) {
        this.mapZoom = mapZoom;
    }
}
