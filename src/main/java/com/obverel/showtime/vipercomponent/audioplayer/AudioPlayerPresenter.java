package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.showtime.common.misc.ContentSupplier;

/**
 * Defines the methods needed to play and use audio in the application
 */
public interface AudioPlayerPresenter extends ContentSupplier {

    /**
     * Besides these callbacks, the presenter must implement everything ContentSupplier declares.
     */
    String TAG = AudioPlayerPresenter.class.getSimpleName();

    /**
     * Triggered by the audio player view to notify that the user has clicked the previous button
     */
    void onPreviousButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the rewind
     * button
     */
    void onRewindButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the forward button
     */
    void onForwardButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the next button
     */
    void onNextButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the play button
     */
    void onPlayButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the player itself, to
     * open the audio player on full screen
     */
    void onPlayerClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the pause button
     */
    void onPauseButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the stop button
     */
    void onStopButtonClick();

    /**
     * Triggered by the audio player view to notify that the user has clicked the close button
     */
    void onCloseButtonClick();

    /**
     * Receives the model id of the item whose track plays, to show its detail.
     */
    void onMoreInfoClick(String modelId);

    /**
     * Triggered by the audio player view to notify that the user has clicked somewhere on the
     * seekbar moving the thumb to an arbitrary position
     *
     * @param pTimeInterval the position clicked (in ms)
     */
    void scrubToTimeInterval(int pTimeInterval);
}
