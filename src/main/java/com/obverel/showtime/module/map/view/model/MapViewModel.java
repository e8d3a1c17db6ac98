/*
 * Plain holder filled by MapViewModelFactoryImpl: setters store values without checks, and add
 * appends to a list that is created here, has no setter and is never reassigned, so it is never
 * null.
 */
package com.obverel.showtime.module.map.view.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen: its title, the address of the place directions lead to, that place (null when
 * the item has none) and every place to mark, the directions place included.
 */
public class MapViewModel {

    private String title;
    private String address;
    /**
     * Meant to be the same instance as one entry of the marker list, so the directions place is
     * also drawn as a marker.
     */
    private MapItemViewModel directionsMapItem;
    private List<MapItemViewModel> mapItemViewModels = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public MapItemViewModel getDirectionsMapItem() {
        return directionsMapItem;
    }

    public void setDirectionsMapItem(MapItemViewModel directionsMapItem) {
        this.directionsMapItem = directionsMapItem;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter this view model.
     */
    public List<MapItemViewModel> getMapItemViewModels() {
        return mapItemViewModels;
    }

    public void add(MapItemViewModel mapItemViewModel) {
        mapItemViewModels.add(mapItemViewModel);
    }
}
