package com.obverel.showtime.module.moremenuitemlist.builder;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the card list of an entry of the more menu, pushed over the more menu.
 */
public interface MoreMenuItemListBuilder extends CardListBuilder {
}
