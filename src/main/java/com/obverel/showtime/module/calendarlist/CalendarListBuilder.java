package com.obverel.showtime.module.calendarlist;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the calendar list of a main menu entry, its cards grouped by day.
 */
public interface CalendarListBuilder extends CardListBuilder {
}
