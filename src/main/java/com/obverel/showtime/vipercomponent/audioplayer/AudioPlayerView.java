package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

/**
 * Main view interface, used by the presenter to present information about
 * the current playing audio track to the user.
 */
public interface AudioPlayerView {

    /**
     * Mini-player counterpart of AudioPlayerFullScreenView, with identical signatures, so one
     * class can implement both. A bare null argument to renderViewModel is ambiguous and needs a
     * cast.
     */
    String TAG = AudioPlayerView.class.getSimpleName();

    /**
     * executed by the presenter to render the content for the mini-player.
     *
     * @param pViewModel the audio player model containing the relevant data about the current playing audio track.
     */
    void renderViewModel(AudioPlayerViewModel pViewModel);

    /**
     * executed by the presenter to render the content for the progress bar
     * in the mini-player.
     *
     * @param pProgressViewModelViewModel the {@link AudioPlayerProgressViewModel} containing
     *                                    the relevant data about the current playing audio track.
     */
    void renderViewModel(AudioPlayerProgressViewModel pProgressViewModelViewModel);
}
