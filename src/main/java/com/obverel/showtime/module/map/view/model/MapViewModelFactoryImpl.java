/*
 * Builds a MapViewModel in one pass: each listed place becomes a marker in list order, and the one
 * whose pk matches the item's own place also becomes the directions item. Every marker is styled
 * by createMapItemViewModel from the place's code and the injected ThemeManager.
 */
package com.obverel.showtime.module.map.view.model;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Maps;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

/**
 * Builds the map screen: titled by the item, with a marker for each place; the item's own place
 * is where directions lead and its subtitle is the address shown.
 */
public class MapViewModelFactoryImpl implements MapViewModelFactory {

    private ThemeManager mThemeManager;

    public MapViewModelFactoryImpl(ThemeManager themeManager) {
        mThemeManager = themeManager;
    }

    @Override
    public MapViewModel create(Item item, List<Poi> poiList) {
        MapViewModel viewModel = new MapViewModel();
        // A null item gives an empty title, no directions item and an empty address, but the
        // listed places are still marked.
        viewModel.setTitle(item != null ? item.getTranslatedTitle() : "");

        Poi directionsPoi = item != null ? item.getPoi() : null;
        for (Poi poi : poiList) {
            MapItemViewModel mapItemViewModel = createMapItemViewModel(poi);
            viewModel.add(mapItemViewModel);
            // Places match by pk, not by identity, and a later match overwrites an earlier one.
            // Example: places A, B, C where B has the item's pk give three markers, with B as the
            // directions item.
            if (directionsPoi != null && poi.getPk().equals(directionsPoi.getPk())) {
                viewModel.setDirectionsMapItem(mapItemViewModel);
            }
        }
        // The item's place is marked even when it is not among the places listed.
        if (directionsPoi != null && viewModel.getDirectionsMapItem() == null) {
            MapItemViewModel mapItemViewModel = createMapItemViewModel(directionsPoi);
            viewModel.add(mapItemViewModel);
            viewModel.setDirectionsMapItem(mapItemViewModel);
        }
        // The address always comes from the item's own place, even when a listed place with the
        // same pk was matched.
        viewModel.setAddress(directionsPoi != null ? directionsPoi.getTranslatedSubtitle() : "");
        return viewModel;
    }

    private MapItemViewModel createMapItemViewModel(Poi poi) {
        MapItemViewModel viewModel = new MapItemViewModel();
        viewModel.setTitle(poi.getTranslatedTitle());
        viewModel.setSubtitle(poi.getTranslatedSubtitle());
        viewModel.setLatitude(poi.getLatitude());
        viewModel.setLongitude(poi.getLongitude());

        String code = poi.getCode();
        // "sht" is the app's own marker, drawn from the theme.
        boolean appMarker = "sht".equals(code);
        viewModel.setAppMarker(appMarker);
        viewModel.setAppMarkerDrawableName("map_appMarkerImage");
        viewModel.setMarkerDrawable(Maps.getMarkerDrawable(mThemeManager, code));
        // Only codes that Maps.isKnownPoiCode accepts get a background drawable name; all others
        // get null.
        viewModel.setBackgroundMarkerDrawable(Maps.isKnownPoiCode(code) ? "map_marker_backgroundImage" : null);
        viewModel.setBackgroundMarkerDrawableColor("map_marker_backgroundImageColor");
        // Like appMarker, this switches only on "sht"; every other code, null included, gets the
        // custom marker layout.
        viewModel.setMarkerLayout(appMarker ? R.layout.map_app_marker : R.layout.map_custom_marker);
        return viewModel;
    }
}
