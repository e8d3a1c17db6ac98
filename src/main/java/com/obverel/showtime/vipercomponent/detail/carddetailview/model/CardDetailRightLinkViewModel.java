package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

/**
 * The link shown at the top right of the card detail (the theatre of the show).
 */
public class CardDetailRightLinkViewModel extends CardDetailLinkViewModel {
}
