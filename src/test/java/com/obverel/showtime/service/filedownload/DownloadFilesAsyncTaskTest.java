package com.obverel.showtime.service.filedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.FileStoreImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadFilesAsyncTaskTest {

    private static final byte[] AUDIO = "ID3 audio bytes".getBytes(StandardCharsets.US_ASCII);

    private HttpServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/audio/intro.mp3", exchange -> {
            exchange.sendResponseHeaders(200, AUDIO.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(AUDIO);
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    @Test
    public void downloadedTourAudioIsStoredWithItsSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileStore fileStore = new FileStoreImpl(context);
        assertNull(fileStore.getFilePath("41", FileStore.FileType.AUDIO));

        Map<String, URL> files = new LinkedHashMap<>();
        files.put("41", new URL("http://127.0.0.1:" + mServer.getAddress().getPort() + "/audio/intro.mp3"));
        final int[] updates = new int[1];
        final boolean[] finished = new boolean[1];
        new DownloadFilesAsyncTask(context, fileStore, FileStore.FileType.AUDIO,
                new DownloadFilesAsyncTask.DownloadCallback() {
                    @Override
                    public void onUpdate() {
                        updates[0]++;
                    }

                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }
                }).execute(files);

        long deadline = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(finished[0]);
        assertEquals(1, updates[0]);
        String path = fileStore.getFilePath("41", FileStore.FileType.AUDIO);
        assertNotNull(path);
        assertEquals(new File(context.getFilesDir(), "audio/41").getAbsolutePath(), path);
        assertEquals(AUDIO.length, fileStore.getTotalFilesDimension(FileStore.FileType.AUDIO));
    }
}
