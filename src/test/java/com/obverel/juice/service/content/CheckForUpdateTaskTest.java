package com.obverel.juice.service.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.service.metadata.MetaDataImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

/**
 * The content update check reads the database version that the backend publishes, at the address
 * the manifest's meta-data give (the stand-in backend on localhost); the app started with its
 * bundled database, whose version the backend publishes too.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTaskTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void findsTheBundledDatabaseUpToDateWithTheBackend() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        final DatabaseVersion[] remote = new DatabaseVersion[1];
        final ContentManager.StatusCode[] status = new ContentManager.StatusCode[1];

        new CheckForUpdateTask(application, new MetaDataImpl(application, null), (version, code) -> {
            remote[0] = version;
            status[0] = code;
        }).execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ContentManager.StatusCode.UP_TO_DATE, status[0]);
        assertEquals("1", remote[0].getVersion());
    }
}
