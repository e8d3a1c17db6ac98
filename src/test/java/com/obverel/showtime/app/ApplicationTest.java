/*
 * Checks what the Application sets up when Robolectric starts it. The app's own class must be the
 * one running, and its component must exist and hand out one shared instance for its singletons.
 * The notification channels must also be registered with their importance levels.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.obverel.showtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startBuildsTheGraphAndTheNotificationChannels() {
        // Robolectric builds the application class named in the manifest, so this fails if the
        // manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        Application application = (Application) RuntimeEnvironment.getApplication();

        ApplicationComponent component = application.getComponent();
        assertNotNull(component);
        // Singletons of the graph: one instance per component.
        assertSame(component.getCacheStore(), component.getCacheStore());
        assertSame(component.getContentManager(), component.getContentManager());
        // The theme manager only has to exist; whether it is shared is not checked.
        assertNotNull(component.getThemeManager());

        NotificationManager manager = application.getSystemService(NotificationManager.class);
        // Channels are looked up by the ids kept in string resources; a missing channel gives null
        // and fails on getImportance.
        NotificationChannel push = manager.getNotificationChannel(application.getString(R.string.push_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, push.getImportance());
        NotificationChannel audio = manager.getNotificationChannel(
                application.getString(R.string.foreground_audioplayer_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_LOW, audio.getImportance());
        // Five channels in all: these two plus three others whose settings are not checked here.
        assertEquals(5, manager.getNotificationChannels().size());
    }
}
