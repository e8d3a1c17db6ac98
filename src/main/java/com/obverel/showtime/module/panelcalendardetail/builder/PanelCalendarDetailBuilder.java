package com.obverel.showtime.module.panelcalendardetail.builder;

import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;

/**
 * Builds the calendar detail opened from a panel link (section type 1017). Its "moduleType" parameter picks the view model factory.
 */
public interface PanelCalendarDetailBuilder extends CardDetailBuilder {
}
