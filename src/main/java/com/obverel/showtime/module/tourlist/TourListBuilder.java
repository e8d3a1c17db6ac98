package com.obverel.showtime.module.tourlist;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the list of the tours of a main menu entry.
 */
public interface TourListBuilder extends CardListBuilder {
}
