package com.obverel.showtime.module.wishlist.builder;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the wish list shown in the user area.
 */
public interface WishListBuilder extends CardListBuilder {
}
