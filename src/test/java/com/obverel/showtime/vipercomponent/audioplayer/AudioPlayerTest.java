/*
 * Follows one long scenario through the running app. It opens the tour list from the main menu and
 * then its first stop. It gets past the download pop-up, opens the full-screen player, and then
 * drives the player through its notification, its service and a content update. Each step waits
 * with Screens.waitFor for a visible effect before the next, because loading, downloads and
 * playback finish later. audioWidget() finds the audio button of the stop's detail fragment and
 * returns null until it exists.
 */
package com.obverel.showtime.vipercomponent.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.service.audio.AudioPlayerNotificationService;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerViewImpl;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The audio guide of the tour of the shipped database, as a visitor reaches it: a stop of the
 * tour, the download of the tour files from the backend, then the full-screen player playing the
 * stop's audio file with its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Its before() runs ahead of setUp, so the backend already serves the tour files when the
     * activity is built.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Created for each test and deleted afterwards; its root becomes the folder from which the
     * restarted backend publishes.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    /**
     * Kept alongside the activity so the test can pause and resume it later.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // the media player shadow plays each downloaded file for a minute
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // main menu container can be looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void tourStopDownloadsTheTourFilesThenPlaysItsAudioWithANotification() throws Exception {
        // the Tour entry of the main menu lists the stops; the first opens with its audio guide
        ((ViewGroup) activity.findViewById(R.id.main_menu_items_container)).getChildAt(7).performClick();
        // Polls until the fragment tagged TourListView8 is shown with a view and its list holds
        // two stops; shown() is called again on each poll because the fragment may not exist yet.
        waitFor(() -> shown(activity, "TourListView8") != null && shown(activity, "TourListView8").getView() != null
                && ((ListView) shown(activity, "TourListView8").getView().findViewById(android.R.id.list)).getCount() == 2);
        ((ListView) shown(activity, "TourListView8").getView().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // The stop's detail fragment and its audio widget appear only after the item click is
        // handled.
        waitFor(() -> audioWidget() != null);

        // the tour files are not on the device yet, but for what a cut-off download left: the app
        // offers to download them
        File audio = new File(activity.getFilesDir(), "audio");
        audio.mkdirs();
        new File(audio, "tmp_2").createNewFile();
        audioWidget().performClick();
        waitFor(() -> shown(activity, "ContentDownloadPopUpView") != null);
        // The primary button accepts the download, and the progress label turns GONE when the
        // download ends.
        shown(activity, "ContentDownloadPopUpView").getView().findViewById(R.id.primary_cta_button).performClick();
        View progress = activity.findViewById(R.id.progress_bar_label);
        waitFor(() -> progress.getVisibility() == View.GONE);

        // Clicked again once the files are on the device, the same widget opens the players.
        audioWidget().performClick();
        // Both the full-screen and the compact player fragments must be attached.
        waitFor(() -> activity.getView(AudioPlayerFullScreenViewImpl.TAG) != null
                && activity.getView(AudioPlayerViewImpl.TAG) != null);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the shadow NotificationManager until a notification with the player's id has been
        // posted.
        waitFor(() -> shadowOf(notifications).getNotification(AudioPlayerNotificationService.NOTIFICATION_ID) != null);
        Notification playing = shadowOf(notifications).getNotification(AudioPlayerNotificationService.NOTIFICATION_ID);
        assertEquals("The foyer", playing.extras.getString(Notification.EXTRA_TITLE));
        // The second action of the notification reads Pause while the audio plays.
        assertEquals("Pause", playing.actions[1].title.toString());

        // the manager hands the notification to its foreground service
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("foreground_service", start.getAction());
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and
        // start id 1.
        AudioPlayerNotificationService service = Robolectric.buildService(AudioPlayerNotificationService.class, start)
                .create().startCommand(0, 1).get();
        // The shadow service records startForeground, showing that the service took a notification
        // under the same id.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(AudioPlayerNotificationService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

        // the notification's Next button moves the guide to the following stop
        Robolectric.buildService(AudioPlayerNotificationService.class,
                new Intent(activity, AudioPlayerNotificationService.class).setAction("next_action")).create().startCommand(0, 2);
        // After next_action arrives as a second start command with id 2, the notification title
        // changes to the second stop.
        waitFor(() -> "The stalls".equals(shadowOf(notifications)
                .getNotification(AudioPlayerNotificationService.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE)));

        // closed, the full screen reopens from the compact player on the stop that plays
        activity.getView(AudioPlayerFullScreenViewImpl.TAG).getView().findViewById(R.id.close_button).performClick();
        // Closing removes only the full-screen fragment, and the compact player stays.
        waitFor(() -> activity.getView(AudioPlayerFullScreenViewImpl.TAG) == null);
        // A click on the compact player's right container reopens the full screen.
        activity.getView(AudioPlayerViewImpl.TAG).getView().findViewById(R.id.right_container).performClick();
        waitFor(() -> activity.getView(AudioPlayerFullScreenViewImpl.TAG) != null);
        // Lets queued work on the reopened screen run before its title is read.
        idle(20);
        assertEquals("The stalls", text(activity.getView(AudioPlayerFullScreenViewImpl.TAG).getView(), R.id.title));

        // a content update found on coming back to the app leaves the guide playing
        backend.publishDatabaseVersion2(content.getRoot().toPath());
        // Pausing and resuming the activity lets the app find the update that the backend now
        // offers.
        controller.pause().resume();
        // DatabaseVersion.local is null-checked before getVersion is read, and the wait ends once
        // the local version is 2.
        waitFor(() -> DatabaseVersion.local(activity) != null && "2".equals(DatabaseVersion.local(activity).getVersion()));
        idle(20);
        // The compact player is still attached after the update.
        assertNotNull(activity.getView(AudioPlayerViewImpl.TAG));
        // The notification still offers Pause, so the update left playback running.
        assertEquals("Pause", shadowOf(notifications).getNotification(AudioPlayerNotificationService.NOTIFICATION_ID)
                .actions[1].title.toString());
    }

    /**
     * Returns null while the detail fragment tagged CardDetailView-Item:72 or its view is missing,
     * so waitFor can poll it.
     */
    private View audioWidget() {
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("CardDetailView-Item:72");
        if (detail == null || detail.getView() == null) {
            return null;
        }
        // The widget is the first child of the audio widget container; getChildAt(0) gives null
        // while the container is empty.
        return ((ViewGroup) detail.getView().findViewById(R.id.audio_widget_container)).getChildAt(0);
    }
}
