package com.obverel.showtime.service.audio;

import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlaylist;

import java.util.Map;

/**
 * Plays the audio files of a playlist, one item at a time, and keeps the audio player
 * notification in step with the playback.
 */
public interface AudioPlayerManager {

    /**
     * Told when the player moved to another playlist item, so the content shown can be updated.
     */
    interface AudioPlayerContentCallback {
        void onUpdateContent();
    }

    /**
     * Creates a new player for the current item and prepares it; playback starts once it is
     * prepared.
     */
    void init();

    void setPlayList(Map<Integer, AudioPlaylist> playList);

    void setAudioItemToPlay(int itemId);

    void play();

    void playNext();

    void playPrevious();

    void pause();

    /**
     * Stops and releases the player.
     *
     * @param destroyForegroundService true to stop the audio player notification service as well
     */
    void stop(boolean destroyForegroundService);

    void seekTo(int timeInterval);

    /**
     * @return the duration of the current audio in milliseconds, 0 without a player
     */
    int getCurrentAudioDuration();

    /**
     * @return the playback position in milliseconds, 0 without a player
     */
    int getCurrentTimeInterval();

    /**
     * @return whether a player exists and the item is in the playlist
     */
    boolean hasBeenInitialized(int itemId);

    boolean isPlaying();

    boolean isPrepared();

    int getCurrentItemId();

    /**
     * Sets the callback and makes the current player move to the next item when its audio ends.
     */
    void onFinish(AudioPlayerContentCallback callback);
}
