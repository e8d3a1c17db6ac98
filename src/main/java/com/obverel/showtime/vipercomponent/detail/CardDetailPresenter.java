package com.obverel.showtime.vipercomponent.detail;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;

/**
 * Drives the card detail screen and also supplies content through ContentSupplier.
 */
public interface CardDetailPresenter extends ContentSupplier {

    /**
     * Request code that identifies the share flow when its result returns.
     */
    int SHARE_REQUEST = 1;

    /**
     * Bundle key under which the module type is passed in the arguments.
     */
    String ARG_MODULE_TYPE = "moduleType";

    void disableViewTransition();

    void performCallToAction(CardDetailCallToAction.Type type, Bundle extras);

    void share();

    void addToFavourites(String modelId, String favouriteId);

    /**
     * Handles the click on one of the cards of this carousel
     */
    void onCarouselCardClick(int position);

    /**
     * Handles the click of a listbox item
     */
    void onLinkClick(String modelId, int type);

    /**
     * Plays the video identified by videoId
     */
    void playVideo(String videoId);

    /**
     * Plays the audio resource identified by audioId
     */
    void showAudioPlayerFullScreen(String modelId, int audioId);

    void showGallery(Bundle extras);
}
