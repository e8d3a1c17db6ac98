package com.obverel.showtime.module.wishlist.builder;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class WishListBuilderImpl extends CardListBuilderImpl implements WishListBuilder {

    public WishListBuilderImpl() {
        super("WishListView", "WishListPresenter");
    }
}
