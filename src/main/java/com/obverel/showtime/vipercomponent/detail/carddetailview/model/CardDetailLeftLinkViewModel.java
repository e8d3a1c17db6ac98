package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

/**
 * The link shown at the top left of the card detail (the company of the show).
 */
public class CardDetailLeftLinkViewModel extends CardDetailLinkViewModel {
}
