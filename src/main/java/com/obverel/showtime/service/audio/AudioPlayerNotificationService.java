/*
 * Receives the action intents sent by the audio notification buttons and by the player manager and
 * forwards each to the injected AudioPlayerManager. The "foreground_service" action puts the
 * service in the foreground with the notification passed as an extra, and "stop_action" takes it
 * out and stops the service.
 */
package com.obverel.showtime.service.audio;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import javax.inject.Inject;

public class AudioPlayerNotificationService extends JobIntentService {

    /**
     * Shared with the manager, so its notify calls replace the notification this service shows in
     * the foreground.
     */
    public static final int NOTIFICATION_ID = 2;

    @Inject
    AudioPlayerManager audioPlayerManager;

    @Override
    public void onCreate() {
        // The manager is injected here, before any onStartCommand call can use it.
        super.onCreate();
        ((com.obverel.showtime.app.Application)getApplication().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system restart the service with a null intent, which this check
        // skips.
        if (intent != null) {

            String action = intent.getAction();

            switch(action) {
                case "previous_action":
                    audioPlayerManager.playPrevious();
                    break;
                case "play_action":
                    audioPlayerManager.play();
                    break;
                case "pause_action":
                    audioPlayerManager.pause();
                    break;
                case "next_action":
                    audioPlayerManager.playNext();
                    break;
                case "stop_action":
                    stopForeground(true);
                    stopSelf();
                    break;
                case "foreground_service":
                    Notification notification = intent.getExtras()
                            .getParcelable("notification");
                    startForeground(NOTIFICATION_ID, notification);
                    break;
                default:
                    break;
            }
        }

        return START_STICKY;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }

}
