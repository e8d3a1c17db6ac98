/*
 * Declares what the audio player screens ask of their interactor: fetchContent loads a tour stop's
 * playlist from a bundle and reports back through AudioPlayerInteractorCallback, while the other
 * methods drive and query the AudioPlayerManager for the playing track. Position, duration and
 * scrub target all use milliseconds, so a position read from getCurrentTimeInterval can be passed
 * back to scrubToTimeInterval as is.
 */
package com.obverel.showtime.vipercomponent.audioplayer;

import android.os.Bundle;

import com.obverel.showtime.service.audio.AudioPlayerManager;

/**
 * Loads the audio guide of a tour stop and drives the audio player manager. Times are in
 * milliseconds.
 */
public interface AudioPlayerInteractor {

    /**
     * Loads the stops of the playlist of the stop "modelId" and, unless the player already has
     * it, gives the player their audio files.
     */
    void fetchContent(Bundle bundle, AudioPlayerInteractorCallback callback);

    /**
     * @param callback called when the playing audio ends and the player moves on
     */
    void onFinish(AudioPlayerManager.AudioPlayerContentCallback callback);

    void play();

    /**
     * Prepares the audio of the stop and plays it, stopping the one playing.
     */
    void play(int audioItemId);

    void playNext();

    void playPrevious();

    void pause();

    void stop();

    int getCurrentAudioDuration();

    int getCurrentTimeInterval();

    boolean isPlaying();

    boolean isTourCodeInsertionEnabled();

    int getCurrentItemId();

    boolean hasBeenInitialized(int itemId);

    void scrubToTimeInterval(int timeInterval);
}
