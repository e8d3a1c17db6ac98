/*
 * Holds the state a season screen renders: whether the season ticket shows, its title and
 * subtitle, the card list with the index to scroll to, and the enabled flag and background color
 * of the choice add button. It is a plain mutable holder, so each field keeps its Java default
 * (false, 0 or null) until its setter runs.
 */
package com.obverel.showtime.vipercomponent.season.seasonview.model;

import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

/**
 * View model for Season view.
 */
public class SeasonViewModel {

    private boolean showSeasonTicket;
    /**
     * Index into the card list where the view should start; it is set together with the card list,
     * so it counts positions in that same list.
     */
    private int listTopPosition;

    private String title;
    private String subtitle;
    private List<CardViewModel> cardViewModels;
    private boolean choiceAddButtonEnabled;
    /**
     * Color value held as a plain int, which stays 0 until a setter runs.
     */
    private int choiceAddButtonBackgroundColor;

    public boolean isChoiceAddButtonEnabled() {
        return choiceAddButtonEnabled;
    }

    public void setChoiceAddButtonEnabled(final boolean choiceAddButtonEnabled) {
        this.choiceAddButtonEnabled = choiceAddButtonEnabled;
    }

    public boolean canShowSeasonTickets() {
        return showSeasonTicket;
    }

    public void setShowSeasonTicket(final boolean showSeasonTicket) {
        this.showSeasonTicket = showSeasonTicket;
    }

    public int getListTopPosition() {
        return listTopPosition;
    }

    public void setListTopPosition(final int listTopPosition) {
        this.listTopPosition = listTopPosition;
    }

    public int getChoiceAddButtonBackgroundColor() {
        return choiceAddButtonBackgroundColor;
    }

    public void setChoiceAddButtonBackgroundColor(final int choiceAddButtonBackgroundColor) {
        this.choiceAddButtonBackgroundColor = choiceAddButtonBackgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean hasCards() {
        // A null list and an empty list both give false, so callers can check this before reading
        // the list.
        return cardViewModels != null && !cardViewModels.isEmpty();
    }

    public List<CardViewModel> getCardViewModels() {
        // May return null when no list has been set; hasCards covers that case.
        return cardViewModels;
    }

    public void setCardViewModels(final List<CardViewModel> cardViewModels) {
        this.cardViewModels = cardViewModels;
    }
}
