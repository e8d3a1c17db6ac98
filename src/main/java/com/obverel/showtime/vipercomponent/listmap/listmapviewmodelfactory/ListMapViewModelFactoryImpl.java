/*
 * Turns presenter models into the list-map view models, pulling display strings from
 * ViewModelConfigurationManager templates filled through Bundles and styling choices from
 * ThemeManager keys. The map builder has two routes: given a POI id it builds a single-marker map
 * with no carousel or group selection, otherwise it builds the carousel, markers and camera hints
 * for one card group. Card items and markers come from the private helper builders, and a separate
 * overload builds the toolbar profile badge from the customer and an unread count.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapviewmodelfactory;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Image;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Maps;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardGroupPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPoiPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapPoiViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapProfileViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

import java.util.ArrayList;
import java.util.List;

public class ListMapViewModelFactoryImpl implements ListMapViewModelFactory {

    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;
    private ViewModelConfigurationManager mViewModelConfigurationManager;

    public ListMapViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;
    }

    /**
     * A non-null poiId wins and the group index is ignored. Otherwise selectedCardGroupIndex must
     * be non-null, since it is unboxed for the int parameter, and must be within range of a
     * non-empty group list, or List.get throws.
     */
    @Override
    public ListMapViewModel createViewModel(ListMapPresenterModel presenterModel, Integer selectedCardGroupIndex, Integer poiId) {
        if (poiId != null) {
            return createViewModel(presenterModel, poiId);
        }
        final List<ListMapCardGroupPresenterModel> cardGroups = presenterModel.getCardGroups();
        final ListMapCardGroupPresenterModel cardGroup;
        // With no groups the view model still gets its header, toolbar title and an empty name
        // list, but no carousel or markers.
        if (cardGroups.isEmpty()) {
            cardGroup = null;
        } else {
            cardGroup = cardGroups.get(selectedCardGroupIndex);
        }
        return createViewModel(presenterModel, selectedCardGroupIndex, cardGroup);
    }

    private ListMapViewModel createViewModel(ListMapPresenterModel listMapPresenterModel, int selectedCardGroupIndex, ListMapCardGroupPresenterModel cardGroup) {
        final ListMapViewModel listMapViewModel = new ListMapViewModel();
        // The carousel flag is set even when no group exists; hasCardCarousel then stays false
        // because cardCarousel is only assigned for a non-null group.
        listMapViewModel.setShowCarousel(true);
        final boolean cardCellTitleCaps = mThemeManager.getBoolean("listMap_carousel_cell_titleCaps");
        final ExpandableWidgetViewModel widgetViewModel = new ExpandableWidgetViewModel();
        final String carouselTitle = mViewModelConfigurationManager.getViewModelValue("listMap.carousel.title", new Bundle());
        // Uppercasing needs both the theme flag and a non-empty title, so a null configured title
        // passes through unchanged.
        widgetViewModel.setTitle(mThemeManager.getBoolean("listMap_expandable_header_textCaps") && !TextUtils.isEmpty(carouselTitle) ? carouselTitle.toUpperCase() : carouselTitle);
        listMapViewModel.setExpandableWidgetViewModel(widgetViewModel);
        final CardCarouselViewModel cardCarouselViewModel = new CardCarouselViewModel();
        cardCarouselViewModel.setEmptyText(mViewModelConfigurationManager.getViewModelValue("listMap.carousel.empty", new Bundle()));
        final List<ListMapCardGroupPresenterModel> cardGroupList = listMapPresenterModel.getCardGroups();
        // Group switching turns on only with two or more groups: 2 groups give true and the
        // toolbar shows the selected group's title, while 1 group keeps the presenter title.
        final boolean navigationBarSelectionEnabled = cardGroupList.size() > 1;
        listMapViewModel.setNavigationBarSelectionEnabled(navigationBarSelectionEnabled);
        String mapTitle = listMapPresenterModel.getTitle();
        if (navigationBarSelectionEnabled) {
            // In this case the title must be the card group which is selected
            mapTitle = cardGroup == null ? "" : cardGroup.getTitle();
        }
        // The title can be null here if the presenter title or group title is null, so it is
        // only uppercased when non-empty.
        listMapViewModel.setToolbarTitle(mThemeManager.getBoolean("listMap_navigationBar_titleCaps") && !TextUtils.isEmpty(mapTitle) ? mapTitle.toUpperCase() : mapTitle);

        if (cardGroup != null) {
            final List<ListMapCardPresenterModel> cardPresenterModels = cardGroup.getCardList();
            for (ListMapCardPresenterModel model : cardPresenterModels) {
                // cardCellTitleCaps is read once before the loop and shared by all cards.
                final CardCarouselItemViewModel cardCarouselItemViewModel = createCardViewModel(model, cardCellTitleCaps);
                cardCarouselViewModel.addCard(cardCarouselItemViewModel);
            }

            // Set even when the group has no cards, in which case the carousel holds no items and
            // carries the configured empty text.
            listMapViewModel.setCardCarousel(cardCarouselViewModel);

            final List<ListMapPoiPresenterModel> poiList = cardGroup.getPoiList();
            if (!poiList.isEmpty()) {
                if (poiList.size() == 1) {
                    // A single POI gets a fixed zoom and is selected instead of using bounds.
                    listMapViewModel.setMapZoom(14.2f);
                    final ListMapPoiPresenterModel poiModel = poiList.get(0);
                    listMapViewModel.setSelectedPoiId(poiModel.getId());
                    final ListMapPoiViewModel poiViewModel = createPoiViewModel(poiModel);
                    listMapViewModel.add(poiViewModel);
                } else {
                    // Only give it bounds, and let it work out the center and zoom.
                    final LatLngBounds.Builder poiBoundsBuilder = new LatLngBounds.Builder(); // Used to calculate bounds
                    for (ListMapPoiPresenterModel poiModel : poiList) {
                        final LatLng latLng = new LatLng(poiModel.getLatitude(), poiModel.getLongitude());
                        poiBoundsBuilder.include(latLng);
                        final ListMapPoiViewModel poiViewModel = createPoiViewModel(poiModel);
                        listMapViewModel.add(poiViewModel);
                    }
                    listMapViewModel.setMapBounds(poiBoundsBuilder.build());
                }
            }
        }

        // Names are taken from every group in presenter order, so each position lines up with
        // selectedCardGroupIndex and the group list.
        final List<String> cardGroupNames = new ArrayList<>();
        for (ListMapCardGroupPresenterModel cardGroupModel : cardGroupList) {
            cardGroupNames.add(cardGroupModel.getTitle());
        }

        listMapViewModel.setSelectedCardGroupIndex(selectedCardGroupIndex);
        listMapViewModel.setCardGroupNames(cardGroupNames);

        return listMapViewModel;
    }


    /**
     * POI-focused route: searches every group for the given id and adds a marker for the first
     * match only, and an id found nowhere leaves poiList empty. The fixed 14.2 zoom gives the
     * camera its hint since mapBounds is never set here.
     */
    private ListMapViewModel createViewModel(ListMapPresenterModel listMapPresenterModel, int selectedPoiId) {
        final ListMapViewModel listMapViewModel = new ListMapViewModel();
        listMapViewModel.setNavigationBarSelectionEnabled(false);
        listMapViewModel.setShowCarousel(false);
        listMapViewModel.setSelectedPoiId(selectedPoiId);
        listMapViewModel.setMapZoom(14.2f);
        final List<ListMapCardGroupPresenterModel> cardGroups = listMapPresenterModel.getCardGroups();

        final boolean titleCaps = mThemeManager.getBoolean("listMap_navigationBar_titleCaps");
        String title = listMapPresenterModel.getTitle();
        // A null or empty presenter title falls back to the cardDetail_map resource string.
        if (TextUtils.isEmpty(title)) {
            title = mResourceManager.getString("cardDetail_map");
        }
        listMapViewModel.setToolbarTitle(titleCaps ? title.toUpperCase() : title);

        final SparseArray<ListMapPoiViewModel> pois = new SparseArray<>();

        final LatLngBounds.Builder poiBoundsBuilder = new LatLngBounds.Builder();
        for (ListMapCardGroupPresenterModel cardGroupPresenterModel : cardGroups) {
            final List<ListMapPoiPresenterModel> poiList = cardGroupPresenterModel.getPoiList();
            if (!poiList.isEmpty()) {
                for (ListMapPoiPresenterModel poiModel : poiList) {
                    final int poiId = poiModel.getId();
                    // The SparseArray check keeps one marker when the same POI appears in several
                    // groups; for example, id 7 in groups 0 and 2 is added once, from group 0.
                    if (poiId == selectedPoiId && pois.get(poiId) == null) {
                        final LatLng latLng = new LatLng(poiModel.getLatitude(), poiModel.getLongitude());
                        poiBoundsBuilder.include(latLng);

                        final ListMapPoiViewModel poiViewModel = createPoiViewModel(poiModel);
                        pois.put(poiId, poiViewModel);
                        listMapViewModel.add(poiViewModel);
                    }
                }
            }
        }

        return listMapViewModel;
    }

    /**
     * Builds the profile badge. Login is inferred from a non-null customer. A count of 3 gives
     * "3", while 0 or a negative count gives an empty string. The badge shows only when the
     * customer is logged in, the screen was launched from the menu and the count is positive. The
     * picture URL is read only when a customer exists, so a null customer is never dereferenced.
     */
    @Override
    public ListMapProfileViewModel createViewModel(Customer customer, boolean isLaunchedFromMenu, int count) {
        final ListMapProfileViewModel viewModel = new ListMapProfileViewModel();
        final boolean isCustomerLogged = (customer != null);
        viewModel.setCustomerLogged(isCustomerLogged);
        viewModel.setCustomerPlaceholder(isCustomerLogged
                ? mThemeManager.getDrawable("listMap_navigationBar_profile_loggedPlaceholderImage", "listMap_navigationBar_profile_loggedPlaceholderImageColor")
                : mThemeManager.getDrawable("listMap_navigationBar_profile_normalPlaceholderImage", "listMap_navigationBar_profile_normalPlaceholderImageColor"));
        String countString = "";
        if (count > 0) {
            countString = count + "";
        }
        viewModel.setChatPushMessageCount(countString);
        viewModel.setShowUserBadge(isCustomerLogged && !TextUtils.isEmpty(countString) && isLaunchedFromMenu);
        if (isCustomerLogged) {
            viewModel.setCustomerPictureUrl(customer.getPictureUrl());
        }
        return viewModel;
    }

    /**
     * Builds one carousel card; selectionId holds the card's POI id, linking it to a marker. Only
     * the first image is used: a null first entry gives an empty URL, and a null or empty list
     * leaves imageUrl unset.
     */
    private CardCarouselItemViewModel createCardViewModel(ListMapCardPresenterModel model, boolean titleCaps) {
        CardCarouselItemViewModel viewModel = new CardCarouselItemViewModel();
        viewModel.setId(model.getId());
        viewModel.setType(model.getType());
        viewModel.setSelectionId(model.getPoiId());
        viewModel.setTitle(getViewModelConfigurationValue("listMap.carousel.cell.title", model, titleCaps));
        viewModel.setSubtitle(model.getSubtitle());
        viewModel.setFreeFieldA(model.getTextValue());

        final List<Image> images = model.getImages();
        if (images != null && !images.isEmpty()) {
            final Image image = images.get(0);
            viewModel.setImageUrl(image != null ? image.getRealImageUrl() : "");
        }
        return viewModel;
    }

    private ListMapPoiViewModel createPoiViewModel(ListMapPoiPresenterModel model) {
        final ListMapPoiViewModel poiViewModel = new ListMapPoiViewModel();
        poiViewModel.setPoiId(model.getId());
        poiViewModel.setTitle(getViewModelConfigurationValue("listMap.marker.info.title", model));
        poiViewModel.setSubtitle(getViewModelConfigurationValue("listMap.marker.info.subtitle", model));
        poiViewModel.setDirection(getViewModelConfigurationValue("listMap.marker.info.direction", model));
        poiViewModel.setLatitude(model.getLatitude());
        poiViewModel.setLongitude(model.getLongitude());

        // The code drives three choices: "sht" marks the app marker and picks its layout,
        // Maps.getMarkerDrawable resolves the icon, and only codes Maps.isKnownPoiCode accepts get
        // a background image, while others get null and the colour key is always set.
        final String code = model.getCode();
        // Special case for the app marker.
        poiViewModel.setAppMarker("sht".equals(code));
        poiViewModel.setAppMarkerDrawableName(getAppMarkerDrawableName());
        poiViewModel.setMarkerDrawable(Maps.getMarkerDrawable(mThemeManager, code));
        poiViewModel.setBackgroundMarkerDrawable(Maps.isKnownPoiCode(code) ? "listMap_marker_backgroundImage" : null);
        poiViewModel.setBackgroundMarkerDrawableColor("listMap_marker_backgroundImageColor");

        poiViewModel.setBackgroundMarkerDrawableSelected(getBackgroundMarkerDrawableSelected());
        poiViewModel.setBackgroundMarkerDrawableColorSelected(getBackgroundMarkerDrawableColorSelected());
        poiViewModel.setMarkerLayout(getMarkerLayout(code));
        return poiViewModel;
    }

    /**
     * Fills the template with the card's title and subtitle and uppercases it only when titleCaps
     * is on and the value is non-empty; unlike the POI variant, it may return null.
     */
    private String getViewModelConfigurationValue(String key, ListMapCardPresenterModel card, boolean titleCaps) {
        Bundle bundle = new Bundle();
        bundle.putString("card.title", card.getTitle());
        bundle.putString("card.subtitle", card.getSubtitle());
        String value = mViewModelConfigurationManager.getViewModelValue(key, bundle);
        return !TextUtils.isEmpty(value) && titleCaps ? value.toUpperCase() : value;
    }

    /**
     * The POI title goes under both location.title and card.location so templates written with
     * either key resolve. A null result becomes an empty string.
     */
    private String getViewModelConfigurationValue(String key, ListMapPoiPresenterModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("location.title", model.getTitle());
        bundle.putString("card.location", model.getTitle());
        bundle.putString("location.subtitle", model.getSubtitle());
        String value = mViewModelConfigurationManager.getViewModelValue(key, bundle);
        return value == null ? "" : value;
    }

    private String getAppMarkerDrawableName() {
        // The WHITAKER marker info template gets an empty drawable name; any other template,
        // including null, gets map_appMarkerImage.
        final ThemeManager.Template template = mThemeManager.getTemplate("listMap_marker_info_template");
        return ThemeManager.Template.WHITAKER.equals(template) ? "" : "map_appMarkerImage";
    }

    private int getMarkerLayout(String code) {
        return "sht".equals(code) ? R.layout.map_app_marker : R.layout.map_custom_marker;
    }

    /**
     * Returns a theme key name rather than a resolved colour, matching how the other background
     * keys are passed through.
     */
    private String getBackgroundMarkerDrawableColorSelected() {
        return "listMap_marker_selectedBackgroundImageColor";
    }

    private String getBackgroundMarkerDrawableSelected() {
        return "listMap_marker_selectedBackgroundImage";
    }

}
