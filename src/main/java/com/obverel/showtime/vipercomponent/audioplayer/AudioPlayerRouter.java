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

        @Override
        public void showAudioPlayer(String modelId, int audioId) {
            Log.i(TAG, "called DUMMY showAudioPlayer method!");
        }

        // autoplay is ignored here as well, so the dummy records no playing state.
        @Override
        public void showAudioPlayerFullScreen(String modelId, int audioId, boolean autoplay) {
            Log.i(TAG, "called DUMMY showAudioPlayerFullScreen method!");
        }

        @Override
        public void hideAudioPlayerFullScreen() {
            Log.i(TAG, "called DUMMY hideAudioPlayerFullScreen method!");
        }

        @Override
        public void showTourCardDetail(String modelId) {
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
     * @param modelId the model id of the item whose track plays
     * @param audioId the id of the current track's audio
     */
    void showAudioPlayer(String modelId, int audioId);

    /**
     * Present a full screen audio player view in order to use the audio player
     * on full screen.
     *
     * @param modelId  the model id of the item whose track plays
     * @param audioId  the id of the current track's audio
     * @param autoplay true to start playing the track at once
     */
    void showAudioPlayerFullScreen(String modelId, int audioId, boolean autoplay);

    /**
     * hide the full screen audio player view
     */
    void hideAudioPlayerFullScreen();

    void showTourCardDetail(String modelId);

    void showContentDownloadPopup();

}
