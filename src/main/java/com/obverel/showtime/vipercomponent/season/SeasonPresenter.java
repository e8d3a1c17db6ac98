/*
 * Declares what the season screens ask of their presenter: opening and closing the choice,
 * selecting, deselecting and removing cards, and the contact link. Through the alert listener it
 * also receives the positive answers of the confirmations that removeCard and abort ask for.
 */
package com.obverel.showtime.vipercomponent.season;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.widget.alert.AlertDialogFragment;

/**
 * Presenter of the season module: the booked season list of the user area and the choice of the
 * shows a season ticket still allows. Positive alert answers reach it through the main activity,
 * which forwards them to the fragment the alert names.
 */
public interface SeasonPresenter extends ContentSupplier,
        AlertDialogFragment.AlertDialogPositiveButtonClickListener {

    /**
     * The simple name of this interface, usable as a tag.
     */
    String TAG = SeasonPresenter.class.getSimpleName();

    /**
     * Opens the choice of the bookable shows.
     */
    void addShows();

    /**
     * Asks for confirmation, then removes the booked card.
     */
    void removeCard(String cardId);

    /**
     * Books the card for the season ticket while the choice is open.
     */
    void selectCard(String cardId);

    /**
     * Cancels the booking of a card selected while the choice is open.
     */
    void deselectCard(String cardId);

    /**
     * Keeps the selected cards and closes the choice.
     */
    void confirm();

    /**
     * Closes the choice; selected cards are given back after a confirmation.
     */
    void abort();

    /**
     * The "contact us" text of the no-season screen was clicked.
     */
    void onNoSeasonSubtitleClick();
}
