package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerProgressViewModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.model.AudioPlayerViewModel;

/**
 * Main view interface. Defines the two scenarios in which the
 * full screen audio player presents information to the user:
 * <p>
 * - it presents the data related to the current playlist (implemented by the {@link #renderViewModel(AudioPlayerViewModel)})
 * - it updates the progress bar data like the current playing track's title and time intervals (implemented by {@link #renderViewModel(AudioPlayerProgressViewModel)}).
 */
public interface AudioPlayerFullScreenView {

    /**
     * The two renderViewModel overloads differ only by parameter type. A call with a bare null
     * argument is ambiguous and needs a cast to compile.
     */
    String TAG = AudioPlayerFullScreenView.class.getSimpleName();

    /**
     * executed by the presenter to request the rendering of the playlist view model.
     *
     * @param pViewModel the audio player view model containing all the data to be presented to the user.
     */
    void renderViewModel(AudioPlayerViewModel pViewModel);

    /**
     * executed by the presenter to render the content for the progress bar
     *
     * @param pProgressViewModelViewModel the {@link AudioPlayerProgressViewModel} containing
     *                                    the relevant data about the current playing audio track.
     */
    void renderViewModel(AudioPlayerProgressViewModel pProgressViewModelViewModel);
}
