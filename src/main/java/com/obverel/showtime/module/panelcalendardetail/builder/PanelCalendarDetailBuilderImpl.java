package com.obverel.showtime.module.panelcalendardetail.builder;

import com.obverel.showtime.module.carddetail.builder.CardDetailBuilderImpl;

/**
 * Builds the card detail view and presenter under the card detail tags, so that back navigation
 * treats it as a card detail.
 */
public class PanelCalendarDetailBuilderImpl extends CardDetailBuilderImpl implements PanelCalendarDetailBuilder {
}
