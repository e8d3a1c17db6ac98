/*
 * Declares the list map builder, whose tags depend only on the modal flag, so two list maps of the
 * same mode share tags.
 */
package com.obverel.showtime.module.listmap.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the fragments of a list map: its presenter, its map view and the view choosing the card
 * group. The list map opened from the main menu and the modal one opened for a single place
 * ("modal" true) have tags of their own, so both can exist at once.
 */
public interface ListMapBuilder {

    /**
     * Returns one of two fixed tags, never one per place, so a second modal list map would reuse
     * the first one's tags.
     */
    String getViewTag(boolean modal);

    String getPresenterTag(boolean modal);

    String getChoiceViewTag(boolean modal);

    /**
     * @param params the list map type ("moduleType"), "modal", and for the modal list map the
     *               place to show ("poiId")
     */
    Fragment createPresenter(Bundle params);

    Fragment createView(Bundle params);

    /**
     * @param params the tag of the presenter the choice reports to ("modulePresenterTag")
     */
    Fragment createChoiceView(Bundle params);
}
