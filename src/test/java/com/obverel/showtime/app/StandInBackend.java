package com.obverel.showtime.app;

import android.view.ViewGroup;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.showtime.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;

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

    /** The app as it starts: Application, then MainActivity, once its main menu shows. */
    public MainActivity startApp() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        Screens.waitFor(() -> menu.getChildCount() > 0);
        return activity;
    }
}
