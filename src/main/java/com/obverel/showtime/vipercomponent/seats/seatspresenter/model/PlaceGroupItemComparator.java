package com.obverel.showtime.vipercomponent.seats.seatspresenter.model;

import com.obverel.juice.model.Item;

import java.util.Comparator;

/**
 * Custom comparator of items to order them by their order in the place groups
 */
public class PlaceGroupItemComparator implements Comparator<PlaceGroupItemPresenterModel> {

    @Override
    public int compare(PlaceGroupItemPresenterModel lhs, PlaceGroupItemPresenterModel rhs) {
        Item lhsItem = lhs.getItem();
        Item rhsItem = rhs.getItem();

        // Entries without an item sort after all entries with one. Two item-less entries compare
        // equal.
        if(lhsItem == null && rhsItem == null) return 0;
        if(lhsItem == null) return 1;
        if(rhsItem == null) return -1;

        // Otherwise entries are in ascending item order number.
        return lhsItem.getOrderNum().compareTo(rhsItem.getOrderNum());
    }
}
