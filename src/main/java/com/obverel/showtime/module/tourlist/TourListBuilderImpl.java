package com.obverel.showtime.module.tourlist;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class TourListBuilderImpl extends CardListBuilderImpl implements TourListBuilder {

    public TourListBuilderImpl() {
        super("TourListView", "TourListPresenter");
    }
}
