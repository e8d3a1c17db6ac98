/*
 * Bundles an id string, a place group and an item into one value that is set only by the
 * constructor. The item may be null, and the comparator in this package orders such entries last.
 */
package com.obverel.showtime.vipercomponent.seats.seatspresenter.model;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.PlaceGroup;

public class PlaceGroupItemPresenterModel {

    private String id;
    private PlaceGroup placeGroup;
    private Item item;

    public PlaceGroupItemPresenterModel(String id, PlaceGroup placeGroup, Item item){
        this.id = id;
        this.placeGroup = placeGroup;
        this.item = item;
    }

    public String getId() {
        return id;
    }

    public PlaceGroup getPlaceGroup() {
        return placeGroup;
    }

    public Item getItem() {
        return item;
    }
}
