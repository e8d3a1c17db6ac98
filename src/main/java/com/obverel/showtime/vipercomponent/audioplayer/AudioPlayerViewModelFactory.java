/*
 * Turns presenter data into what the player views show: one view model per playing stop, which
 * also carries whether tour code entry is on, and a separate progress view model that starts at
 * zero.
 */
package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerItemPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

/**
 * Builds the view models of the mini player and of the full-screen player.
 */
public interface AudioPlayerViewModelFactory {

    AudioPlayerViewModel createAudioPlayerViewModel(AudioPlayerItemPresenterModel model, boolean isTourCodeInsertionEnabled);

    /**
     * @return the progress of a track not started yet
     */
    AudioPlayerProgressViewModel createAudioPlayerProgressViewModel();
}
