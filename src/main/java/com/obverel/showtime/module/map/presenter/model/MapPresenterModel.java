/*
 * Holds the interactor's result for the presenter; both fields are set only in the constructor and
 * have no setters.
 */
package com.obverel.showtime.module.map.presenter.model;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;

import java.util.List;

/**
 * The map's content: the item it is opened for (null when missing) and the places to mark.
 */
public class MapPresenterModel {

    private Item item;
    private List<Poi> poiList;

    /**
     * Keeps the given list itself, so later changes to it show through getPoiList.
     */
    public MapPresenterModel(Item item, List<Poi> poiList) {
        this.item = item;
        this.poiList = poiList;
    }

    public Item getItem() {
        return item;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
