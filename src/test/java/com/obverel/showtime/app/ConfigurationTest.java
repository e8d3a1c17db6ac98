/*
 * Checks that the configuration changes when the backend publishes a newer one. The app first
 * reads the configuration shipped in its assets. The test then restarts the backend server on a
 * temporary folder holding a version file and a conf.zip, which copies the shipped plist with one
 * flag turned on. It pauses and resumes the activity, waits for the local version to reach 2, and
 * then checks that the flag shows in the tour list.
 */
package com.obverel.showtime.app;

import static org.junit.Assert.assertEquals;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obverel.juice.manager.GraphicsVersion;
import com.obverel.showtime.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import stubs.server.BackendServer;

/**
 * The configuration: the app reads the shipped Configuration.plist at its start, and takes the
 * newer one that the backend publishes when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    /**
     * Entry path of the plist inside conf.zip, used both to read the shipped zip and to write the
     * new one.
     */
    private static final String PLIST = "conf/Configuration.plist";

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Test
    public void shippedConfigurationIsReadAndAPublishedNewerOneReplacesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        waitFor(() -> menu.getChildCount() > 0);

        // the shipped configuration's social links fill the More menu's bar
        menu.getChildAt(6).performClick();
        waitFor(() -> shownView("MoreMenuView") != null);
        assertEquals(View.VISIBLE, shownView("MoreMenuView").findViewById(R.id.info_bar_container).getVisibility());

        // the backend publishes configuration 2, which turns the tour code insertion on (shipped: off)
        backend.server.stop();
        // The server serves the temporary root, so these files appear under conf/ followed by this
        // folder's name.
        File conf = new File(temporary.newFolder("conf"), "stabilenapoli");
        conf.mkdirs();
        Files.writeString(new File(conf, "version.txt").toPath(), "version=2\n");
        String plist;
        // The path is relative to the working directory the tests run in.
        try (ZipFile shipped = new ZipFile("src/main/assets/conf/conf.zip")) {
            plist = new String(shipped.getInputStream(shipped.getEntry(PLIST)).readAllBytes(), StandardCharsets.UTF_8);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(conf, "conf.zip")))) {
            zip.putNextEntry(new ZipEntry(PLIST));
            // Group 1 keeps the key and the opening string tag, so only the first false after them
            // becomes true. If the key is absent, the plist is written unchanged and the final
            // check fails.
            zip.write(plist.replaceFirst("(<key>tourCodeInsertionEnabled</key>\\s*<string>)false", "$1true")
                    .getBytes(StandardCharsets.UTF_8));
        }
        backend.server = BackendServer.start(BackendServer.DEFAULT_PORT, temporary.getRoot().toPath());

        // Pause and resume make the app look for a newer configuration.
        controller.pause().resume();
        waitFor(() -> "2".equals(GraphicsVersion.local(activity).getVersion()));
        // Child 7 of the main menu is the Tour entry.
        menu.getChildAt(7).performClick();
        waitFor(() -> shownView("TourListView8") != null
                && ((ListView) shownView("TourListView8").findViewById(android.R.id.list)).getCount() > 0);
        // The code button's visibility follows the tourCodeInsertionEnabled flag, which is now
        // true.
        assertEquals(View.VISIBLE, shownView("TourListView8").findViewById(R.id.toolbar_code_button).getVisibility());
    }

    private View shownView(String tag) {
        // Null when no fragment has the tag; otherwise the fragment's view, which can itself still
        // be null.
        return shown(activity, tag) != null ? shown(activity, tag).getView() : null;
    }
}
