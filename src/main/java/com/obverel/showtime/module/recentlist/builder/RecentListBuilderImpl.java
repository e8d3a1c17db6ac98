package com.obverel.showtime.module.recentlist.builder;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class RecentListBuilderImpl extends CardListBuilderImpl implements RecentListBuilder {

    public RecentListBuilderImpl() {
        super("RecentListView", "RecentListPresenter");
    }
}
