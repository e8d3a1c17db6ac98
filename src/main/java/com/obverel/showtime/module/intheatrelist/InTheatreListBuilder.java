package com.obverel.showtime.module.intheatrelist;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the list of the in-theatre contents shown in the user area.
 */
public interface InTheatreListBuilder extends CardListBuilder {
}
