package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.juice.util.Log;

/**
 * Handles interactions with other layers. In particular, displays the audio miniplayer and
 * the fullscreen audio player view.
 */
public interface AudioPlayerRouter {

    /**
     * Used as the log tag by DUMMY_ROUTER.
     */
    String TAG = AudioPlayerRouter.class.getSimpleName();

    /**
     * an empty instance of AudioPlayerRouter
     */
    AudioPlayerRouter DUMMY_ROUTER = new AudioPlayerRouter() {
        // DUMMY_ROUTER only logs at info level and ignores every argument. Calling it never shows
        // or hides anything.
        @Override
        public void hideAudioPlayer() {
            Log.i(TAG, "called DUMMY hideAudioPlayer method!");
        }

        // The duration is an int in milliseconds. That caps a track at 2,147,483,647 ms, about
        // 24.8 days.
        @Override
        public void showAudioPlayer(String title, int currentMediaDuration) {
            Log.i(TAG, "called DUMMY showAudioPlayer method!");
        }

        // isAudioPlaying is ignored here as well, so the dummy records no playing state.
        @Override
        public void showAudioPlayerFullScreen(String title, int currentMediaDuration, boolean isAudioPlaying) {
            Log.i(TAG, "called DUMMY showAudioPlayerFullScreen method!");
        }

        @Override
        public void hideAudioPlayerFullScreen() {
            Log.i(TAG, "called DUMMY hideAudioPlayerFullScreen method!");
        }

        @Override
        public void showTourCardDetail(String tag) {
            Log.i(TAG, "called DUMMY showTourCardDetail method!");
        }

        @Override
        public void showContentDownloadPopup() {
            Log.i(TAG, "called DUMMY showContentDownloadPopup method!");
        }
    };

    /**
     * Called to remove the view presenting information about the current playing track.
     */
    void hideAudioPlayer();

    /**
     * Present an instance of AudioPlayerView in order to present information to the user about
     * the current playing track.
     *
     * @param title                the title of the current playing track
     * @param currentMediaDuration the duration in milliseconds of the current playing track
     */
    void showAudioPlayer(String title, int currentMediaDuration);

    /**
     * Present a full screen audio player view in order to use the audio player
     * on full screen.
     *
     * @param title                the title of the current playing track
     * @param currentMediaDuration the duration in milliseconds of the current playing track
     * @param isAudioPlaying       true if there is a playing audio item, false otherwise.
     */
    void showAudioPlayerFullScreen(String title, int currentMediaDuration, boolean isAudioPlaying);

    /**
     * hide the full screen audio player view
     */
    void hideAudioPlayerFullScreen();

    void showTourCardDetail(String pTag);

    void showContentDownloadPopup();

}
