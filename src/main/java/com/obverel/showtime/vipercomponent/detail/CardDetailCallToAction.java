/*
 * Names the actions a card detail's buttons can start.
 */
package com.obverel.showtime.vipercomponent.detail;

/**
 * The calls to action a card detail offers on its buttons.
 */
public interface CardDetailCallToAction {

    /**
     * Each constant names one button action; see its own comment.
     */
    enum Type {
        /**
         * Buy tickets: the ticket page of the chosen date, or the seats of the native ticket service.
         */
        BUY,
        /**
         * Book by e-mail to the booking recipient.
         */
        BOOK,
        /**
         * Show the place of the card on the map.
         */
        MAP
    }
}
