/*
 * Reuses the card list fragments for the calendar list; the inherited methods tag its pair for
 * item 7 as CalendarListView7 and CalendarListPresenter7.
 */
package com.obverel.showtime.module.calendarlist;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class CalendarListBuilderImpl extends CardListBuilderImpl implements CalendarListBuilder {

    public CalendarListBuilderImpl() {
        super("CalendarListView", "CalendarListPresenter");
    }
}
