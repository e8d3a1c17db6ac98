/*
 * Creates the audio player presenter and its two views, and gives the tags under which they are
 * placed and found.
 */
package com.obverel.showtime.module.audioplayer.builder;

import androidx.fragment.app.Fragment;

/**
 * Builds the audio player module: one presenter that drives the mini player view, shown at the
 * bottom while an audio plays, and the full-screen player view.
 */
public interface AudioPlayerBuilder {

    String getPresenterTag();

    String getViewTag();

    String getFullScreenViewTag();

    /**
     * @param modelId the pk of the tour stop whose audio plays
     * @param audioId the pk of its audio
     */
    Fragment createPresenter(int modelId, int audioId);

    /**
     * Unlike createPresenter, this takes no ids: the views learn what plays through the presenter.
     */
    Fragment createView();

    Fragment createFullScreenView();
}
