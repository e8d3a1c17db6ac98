/*
 * Holds a carousel's cards in a list that starts empty, plus the text for when there are none.
 */
package com.obverel.showtime.common.widget.carousel.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The cards of a carousel, or the text shown when there are none.
 */
@Getter
@Setter
public class CardCarouselViewModel {

    private List<CardCarouselItemViewModel> cards = new ArrayList<>();
    private String emptyText;

    public void addCard(CardCarouselItemViewModel card) {
        cards.add(card);
    }

    /**
     * Also false when the setter has replaced the list with null.
     */
    public boolean hasCards() {
        return cards != null && !cards.isEmpty();
    }
}
