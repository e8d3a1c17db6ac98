package com.obverel.showtime.app;

import android.view.ViewGroup;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.showtime.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.server.BackendServer;

/**
 * The stand-in backend on its default port, as the README starts it, for each test of the class,
 * and the app started against it. After the test the backend (the one the test left running) stops
 * and the content helper is released.
 */
public class StandInBackend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws IOException {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        server.stop();
        OpenHelperManager.releaseHelper();
    }

    /**
     * Restarts the backend on the content folder, which it makes publish version 2 of the
     * database (the app ships version 1); the backend builds the archive from the bundled one.
     */
    public void publishDatabaseVersion2(Path folder) throws IOException {
        Path db = Files.createDirectories(folder.resolve("db").resolve("stabilenapoli"));
        Files.write(db.resolve("version.txt"), "version=2\n".getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = BackendServer.start(BackendServer.DEFAULT_PORT, folder);
    }

    /** The last app started by startApp, to recreate its activity as a rotation does. */
    public ActivityController<MainActivity> app;

    /** The app as it starts: Application, then MainActivity, once its main menu shows. */
    public MainActivity startApp() throws InterruptedException {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        Screens.waitFor(() -> menu.getChildCount() > 0);
        return activity;
    }
}
