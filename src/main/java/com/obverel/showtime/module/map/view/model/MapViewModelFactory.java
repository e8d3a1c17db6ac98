package com.obverel.showtime.module.map.view.model;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;

import java.util.List;

/**
 * Turns the map's item and places into the view model of the map screen.
 */
public interface MapViewModelFactory {

    /**
     * @param item    the item the map is opened for, its place refreshed; null when missing
     * @param poiList the places to mark
     */
    MapViewModel create(Item item, List<Poi> poiList);
}
