/*
 * Plays one audio file at a time from a playlist map keyed by item id, mirrors playback in a
 * media-style notification and keeps a foreground service running while audio plays. Callers set
 * the playlist and current item, then call init, which releases any previous player, loads the
 * item's local file and starts playback once asynchronous preparation finishes. Previous and next
 * walk the map's entries with wrap-around and rebuild the player each time. A listening-time
 * counter advances on pause, seek and stop, and each stop with a positive total sends one
 * analytics event before the counters reset.
 */
package com.obverel.showtime.service.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Bitmaps;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlaylist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioPlayerManagerImpl implements AudioPlayerManager {

    private final AnalyticsManager mAnalyticsManager;
    private final ContentStore mContentStore;
    private final CustomerStore mCustomerStore;
    private final Context mContext;
    private final ThemeManager mThemeManager;

    private MediaPlayer mediaPlayer;

    /**
     * Milliseconds heard on the current player, summed from stretches that each run from
     * startingTime to the position at pause, seek, completion or stop.
     */
    private int totalMilliSecondsListened;
    /**
     * Position in milliseconds where the current uncounted stretch began; pausing at 12000 after
     * starting from 0 adds 12000 to the total and moves this mark to 12000.
     */
    private int startingTime;
    private int itemId;
    /**
     * Set only after the prepare callback has started playback, and cleared when the player is
     * released.
     */
    private boolean mpPrepared = false;
    private Map<Integer, AudioPlaylist> playList;

    private Handler handler;

    /**
     * Receives onUpdateContent after a track change; playNext and playPrevious call it, so
     * onFinish has to be called before either of them.
     */
    private AudioPlayerContentCallback mCallback;

    public AudioPlayerManagerImpl(AnalyticsManager analyticsManager,
                                  ContentStore contentStore,
                                  Context context,
                                  CustomerStore customerStore,
                                  ThemeManager themeManager) {
        mAnalyticsManager = analyticsManager;
        mContentStore = contentStore;
        mContext = context;
        mCustomerStore = customerStore;
        mThemeManager = themeManager;
    }

    @Override
    public void init() {
        // Releasing the previous player first also reports its listened time, since stop sends the
        // analytics event.
        if (mediaPlayer != null) {
            stop(false);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts from this callback because prepareAsync returns before the source is
        // ready, and start is not valid earlier.
        mediaPlayer.setOnPreparedListener(mp -> {
            play();
            mpPrepared = true;
        });
        // Errors are only logged; returning true marks them handled, so MediaPlayer does not go on
        // to call the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.e("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Log.e("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Log.e("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                    break;
            }
            return true;
        });

        try {
            // A missing playlist or an item id with no entry throws here and is caught below; a
            // path that is not an existing file leaves the player unprepared and silent.
            String audioPath = getCurrentAudio().getAudioPath();
            final File file = new File(audioPath);
            if (file.isFile() && file.exists()) {
                mediaPlayer.setDataSource(mContext, Uri.fromFile(file));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlayList(Map<Integer, AudioPlaylist> playList) {
        this.playList = playList;
    }

    @Override
    public void setAudioItemToPlay(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public void play() {
        // The notification is rebuilt before the service starts because the foreground start
        // intent carries the notification field built there.
        mediaPlayer.start();
        generateAudioPlayerNotification(true);
        // The flag keeps the service from being started again on every resume; only stop(true)
        // clears it.
        if (!isForegroundServiceRunning) {
            startForegroundService();
            isForegroundServiceRunning = true;
        }
    }

    private Notification notification;
    private boolean isForegroundServiceRunning;

    /**
     * True means audio is playing, so the middle button offers Pause; false offers Play. All four
     * service PendingIntents use request code 0 and stay distinct because their intents carry
     * different actions.
     */
    public void generateAudioPlayerNotification (boolean shouldPause) {
        Intent playPreviousIntent = new Intent(mContext, AudioPlayerNotificationService.class);
        playPreviousIntent.setAction("previous_action");
        PendingIntent playPreviousPendingIntent = PendingIntent.getService(mContext, 0, playPreviousIntent, 0);

        Intent playResumeIntent = new Intent(mContext, AudioPlayerNotificationService.class);
        playResumeIntent.setAction("play_action");
        PendingIntent playResumePendingIntent = PendingIntent.getService(mContext, 0, playResumeIntent, 0);

        Intent pauseIntent = new Intent(mContext, AudioPlayerNotificationService.class);
        pauseIntent.setAction("pause_action");
        PendingIntent pausePendingIntent = PendingIntent.getService(mContext, 0, pauseIntent, 0);

        Intent nextIntent = new Intent(mContext, AudioPlayerNotificationService.class);
        nextIntent.setAction("next_action");
        PendingIntent nextPendingIntent = PendingIntent.getService(mContext, 0, nextIntent, 0);

        // Requires mContext to be the JuiceApplication; tapping opens whichever activity it names,
        // and FLAG_CANCEL_CURRENT replaces any earlier pending intent for it.
        Class activityClass = ((JuiceApplication) mContext).getNotificationTargetActivity();
        Intent closeIntent = new Intent(mContext, activityClass);
        PendingIntent closePendingIntent = PendingIntent.getActivity(mContext,0, closeIntent,PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getResources().getString(R.string.foreground_audioplayer_channel_id))
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(closePendingIntent)
                .setContentTitle(getCurrentAudio().getTitle())
                .setContentText(getCurrentAudio().getSubtitle())
                .setSubText(getCurrentAudio().getName())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setColor(ContextCompat.getColor(mContext, R.color.app_notification_iconColor))
                .setColorized(true)
                .setShowWhen(false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2, 3));

        builder.addAction(android.R.drawable.ic_media_previous, "Previous", playPreviousPendingIntent);

        if (shouldPause) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", pausePendingIntent);
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", playResumePendingIntent);
        }

        builder.addAction(android.R.drawable.ic_media_next, "Next", nextPendingIntent);

        // Kept in a field so startForegroundService can pass this same notification to the
        // service.
        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without an image path the themed placeholder becomes the large icon and the notification
        // is posted at once; with a path the file is decoded off the main thread and posting waits
        // for that task.
        String imageUrl = getCurrentAudio().getImagePath();
        if (imageUrl == null) {
            Drawable drawable = mThemeManager.getDrawable("tour_audioPlayer_placeholderImage");
            notification.largeIcon = Bitmaps.drawableToBitmap(drawable);
            notificationManager.notify(AudioPlayerNotificationService.NOTIFICATION_ID, notification);
        } else {
            LoadImageTask imageTask = new LoadImageTask(notificationManager, builder);
            imageTask.execute(imageUrl);
        }
    }

    private void startForegroundService() {
        // The service promotes itself to the foreground using the notification carried as the
        // "notification" extra, so that field must already be built.
        Intent serviceIntent = new Intent(this.mContext, AudioPlayerNotificationService.class);
        serviceIntent.setAction("foreground_service");
        serviceIntent.putExtra("notification", notification);
        ContextCompat.startForegroundService(this.mContext, serviceIntent);
    }

    private void stopForegroundService() {
        // Delivered as a start command; the service answers "stop_action" by leaving the
        // foreground and stopping itself.
        Intent stopServiceIntent = new Intent(mContext, AudioPlayerNotificationService.class);
        stopServiceIntent.setAction("stop_action");
        mContext.startService(stopServiceIntent);
    }

    @Override
    public void playNext() {
        // Stopping first records and reports the outgoing track's listened time before the item
        // changes.
        stop(false);
        // Entries are copied into a list for index arithmetic in the map's iteration order; if the
        // current id is not found, the player stays released and nothing plays.
        List<Map.Entry<Integer, AudioPlaylist>> entries = new ArrayList<>(playList.entrySet());
        // Move to the entry after the current one, wrapping around to the first
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<Integer, AudioPlaylist> entry = entries.get(i);
            if (entry.getKey() == itemId) {
                // With three entries, index 2 wraps to 0 and any other index i moves to i + 1.
                int currentItem = i != entries.size() - 1 ? i + 1 : 0;
                setAudioItemToPlay(entries.get(currentItem).getKey());
                init();
                mCallback.onUpdateContent();
                generateAudioPlayerNotification(true);
                return;
            }
        }
    }

    @Override
    public void playPrevious() {
        stop(false);
        List<Map.Entry<Integer, AudioPlaylist>> entries = new ArrayList<>(playList.entrySet());
        // Move to the entry before the current one, wrapping around to the last
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<Integer, AudioPlaylist> entry = entries.get(i);
            if (entry.getKey() == itemId) {
                // With three entries, index 0 becomes 3 so the next line picks index 2, the last;
                // any other index i picks i - 1.
                int currentItem = i == 0 ? entries.size() : i;
                setAudioItemToPlay(entries.get(currentItem - 1).getKey());
                init();
                mCallback.onUpdateContent();
                generateAudioPlayerNotification(true);
                return;
            }
        }
    }

    @Override
    public void pause() {
        // Adds the stretch since the last mark, then moves the mark to the paused position so
        // resuming counts only new time; the notification switches to a Play button.
        mediaPlayer.pause();
        generateAudioPlayerNotification(false);
        updateTotalSecondsListened();
        updateStartingTime(mediaPlayer.getCurrentPosition());
    }

    @Override
    public void stop(boolean destroyForegroundService) {
        // With no player only the counters are reset below, so a second stop sends no second
        // event.
        if (mediaPlayer != null) {
            // Record the listened time before releasing the player
            updateTotalSecondsListened();
            updateStartingTime(mediaPlayer.getCurrentPosition());
            // Example: mark 12000, 12000 ms already counted, stopped at 20000 gives 20000 ms, sent
            // as 20 seconds.
            if (totalMilliSecondsListened > 0) {
                sendEvent();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mpPrepared = false;
            // Passing false keeps the foreground service up while init and track changes swap
            // players.
            if (destroyForegroundService) {
                stopForegroundService();
                isForegroundServiceRunning = false;
            }
        }

        totalMilliSecondsListened = 0;
        startingTime = 0;
    }

    /**
     * Adds the milliseconds played since the last mark; it needs a non-null player.
     */
    private void updateTotalSecondsListened() {
        int currentTime = mediaPlayer.getCurrentPosition();
        int progressTime = currentTime - startingTime;
        totalMilliSecondsListened += progressTime;
    }

    private void updateStartingTime(int startingTime) {
        this.startingTime = startingTime;
    }

    @Override
    public void seekTo(int timeInterval) {
        // Only a playing player has uncounted time up to now; while paused, that stretch was
        // already counted at pause.
        if (mediaPlayer.isPlaying()) {
            updateTotalSecondsListened();
        }
        // The mark moves to the seek target so skipped time is not counted; targets of zero or
        // below set it to 0.
        if (timeInterval > 0) {
            updateStartingTime(timeInterval);
        } else {
            this.startingTime = 0;
        }
        mediaPlayer.seekTo(timeInterval);
    }

    @Override
    public int getCurrentAudioDuration() {
        // Reads 0 when no player exists, such as after stop.
        if (mediaPlayer == null) {
            return 0;
        }

        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentTimeInterval() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean hasBeenInitialized(int itemId) {
        // True when any player exists and the given id is in the playlist, whichever item is
        // current.
        return mediaPlayer != null && playList.containsKey(itemId);
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mpPrepared;
    }

    @Override
    public int getCurrentItemId() {
        return itemId;
    }

    @Override
    public void onFinish(AudioPlayerContentCallback callback) {
        mCallback = callback;
        // Attaches only to the current player; a player made by a later init has no completion
        // listener until onFinish is called again.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(mp -> {
                // Count the time played up to the end before the rewind resets the mark
                updateTotalSecondsListened();
                // Rewind back to start
                seekTo(0);

                // Delay
                handler = new Handler();
                Runnable runnable = () -> {
                    // playNext already notifies the callback; this repeats onUpdateContent after
                    // clearing pending handler messages.
                    playNext();
                    handler.removeCallbacksAndMessages(null);
                    mCallback.onUpdateContent();
                };
                handler.postDelayed(runnable, 1000);
            });
        }
    }

    private void sendEvent() {
        Bundle bundle = new Bundle();

        // The customer id is added only when a customer loads for the application; the audio
        // fields are always sent.
        Application application = mContentStore.loadApplication();
        Customer customer = mCustomerStore.load(application);
        if (customer != null) {
            bundle.putInt("customer_id", customer.getPk());
        }

        AudioPlaylist audioPlaylist = getCurrentAudio();

        bundle.putInt("audio_id", audioPlaylist.getAudioPk());
        bundle.putString("lang", audioPlaylist.getLang());
        // Integer division truncates, so 1999 ms reports as 1 second.
        bundle.putInt("seconds", totalMilliSecondsListened/ 1000);

        mAnalyticsManager.trackEvent(Analytics.Event.AUDIO_SECONDS_LISTENED, bundle);
    }

    private AudioPlaylist getCurrentAudio() {
        // Returns null when itemId has no playlist entry.
        return playList.get(itemId);
    }

    /**
     * Static, so the task holds no reference to the manager; it keeps the builder rather than a
     * built notification so it can build a fresh one carrying the decoded bitmap.
     */
    static class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        final NotificationManager manager;
        final NotificationCompat.Builder notification;

        public LoadImageTask(NotificationManager manager, NotificationCompat.Builder notification) {
            this.manager = manager;
            this.notification = notification;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            if (params == null || params.length == 0) {
                return null;
            }

            try {
                // decodeFile returns null for a missing or undecodable file rather than throwing.
                return BitmapFactory.decodeFile(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap img) {
            // Runs on the main thread; when decoding fails, nothing is posted from this path.
            if (img != null && manager != null && notification != null) {
                Notification n = notification.build();
                n.largeIcon = img;
                manager.notify(AudioPlayerNotificationService.NOTIFICATION_ID, n);
            }
        }
    }
}
