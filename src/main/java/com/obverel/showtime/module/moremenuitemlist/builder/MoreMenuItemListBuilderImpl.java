/*
 * Adds nothing to CardListBuilderImpl beyond the two tag strings passed to its constructor; all
 * building is inherited.
 */
package com.obverel.showtime.module.moremenuitemlist.builder;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class MoreMenuItemListBuilderImpl extends CardListBuilderImpl implements MoreMenuItemListBuilder {

    public MoreMenuItemListBuilderImpl() {
        super("MoreMenuItemListView", "MoreMenuItemListPresenter");
    }
}
