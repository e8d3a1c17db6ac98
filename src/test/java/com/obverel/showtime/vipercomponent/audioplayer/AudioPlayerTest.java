package com.obverel.showtime.vipercomponent.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.AudioPlayerModule;
import com.obverel.showtime.service.audio.AudioPlayerManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.FileStoreImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerPresenterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.BackendServer;

/**
 * The audio guide of the tour of the shipped database: the files of its stops, as the backend
 * serves them, played one after the other by the interactor of the audio player module.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private Context context;
    private ContentStoreImpl store;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        store = new ContentStoreImpl();
        new ContentManagerImpl(context, store, new MetaDataImpl(context, store));
        // any free port: only the audio files are asked for, by this test
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void tourStopPlaysItsAudioFileAndTheNextStopFollows() throws Exception {
        FileStoreImpl files = new FileStoreImpl(context);
        // the English audio files of the two stops (translations 2 and 4)
        download("tour72_en.mp3", "2", files);
        download("tour73_en.mp3", "4", files);
        AudioPlayerInteractor interactor = new AudioPlayerModule().provideInteractor(store, files,
                new SettingStoreImpl(new MetaDataImpl(context, store), new ObjectMapper()),
                new AudioPlayerManagerImpl(null, store, context, null, new ThemeManagerImpl(context)));

        Bundle args = new Bundle();
        args.putInt("modelId", 72);
        args.putInt("audioId", 1);
        List<FetchContentResult<AudioPlayerPresenterModel>> results = new ArrayList<>();
        interactor.fetchContent(args, results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        AudioPlayerPresenterModel tour = results.get(0).getContent();
        assertEquals(2, tour.getItemPresenterModels().size());
        assertEquals("The foyer", tour.getItemPresenterModels().get(0).getTitle());
        assertFalse(interactor.hasBeenInitialized(72));

        // as the presenter does once the content arrives: it shows the stop playing after each move
        AtomicInteger updates = new AtomicInteger();
        interactor.onFinish(updates::incrementAndGet);
        interactor.play(72);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interactor.isPlaying());
        assertEquals(72, interactor.getCurrentItemId());
        assertEquals(1000, interactor.getCurrentAudioDuration());

        interactor.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(73, interactor.getCurrentItemId());
        assertTrue(interactor.isPlaying());
        assertEquals(1, updates.get());
    }

    /**
     * Stores the backend's file as the file store keeps a downloaded audio, and tells the media
     * player shadow how long it plays.
     */
    private void download(String name, String fileName, FileStore files) throws Exception {
        File file = new File(context.getFilesDir() + File.separator + "audio", fileName);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL("http://localhost:" + backend.port() + "/content/audio/" + name).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        files.loadFile(fileName, FileStore.FileType.AUDIO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
