/*
 * Groups two enums under one interface: Type names each kind of card list screen and is read from
 * the cardListType argument, and ItemType names kinds of list entries.
 */
package com.obverel.showtime.vipercomponent.list;

/**
 * Card list module.
 */
public interface CardList {

    enum Type {
        CALENDAR,
        CARDS,
        COMPANIES,
        MORE_MENU_LIST,
        NEWS,
        RECENTS,
        TOUR,
        WISH_LIST,
        IN_THEATRE
    }

    enum ItemType {
        SHOW,
        GIGS,
        EVENTS,
        FAVOURITES,
        FEATURED,
        INFO,
        IN_THEATRE,
        RECENTS,
        PROMO,
        NEWS,
        ARTWORKS,
        ROOMS,
        DEFAULT
    }
}
