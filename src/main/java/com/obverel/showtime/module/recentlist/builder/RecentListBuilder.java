package com.obverel.showtime.module.recentlist.builder;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the list of the cards seen last.
 */
public interface RecentListBuilder extends CardListBuilder {
}
