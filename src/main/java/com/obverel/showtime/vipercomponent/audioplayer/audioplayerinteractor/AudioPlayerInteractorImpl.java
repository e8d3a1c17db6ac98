/*
 * Loads the audio content for an item off the main thread and controls playback through a shared
 * AudioPlayerManager. fetchContent with a callback runs the protected fetchContent on the
 * thread-pool executor and passes its FetchContentResult to the callback on the main thread. That
 * method loads the item's siblings and builds the presenter model for them. Unless the manager
 * reports the item initialized, it also builds a playlist keyed by item primary key and hands it
 * to the manager. The playback methods forward to the manager, adding guards so resuming needs a
 * prepared player and choosing a new item stops current playback first.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerinteractor;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.model.Audio;
import com.obverel.juice.model.AudioTranslation;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractor;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractorCallback;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerItemPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerPresenterModel;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the Interactor that defines the business logic on acquiring
 * data from the data source and return it to the presenter.
 */
public class AudioPlayerInteractorImpl implements AudioPlayerInteractor {

    private final ContentStore mContentStore;

    private final AudioPlayerManager mAudioPlayerManager;

    private final FileStore mFileStore;

    private final SettingStore mSettingStore;

    public AudioPlayerInteractorImpl(ContentStore pContentStore,
                                     FileStore pFileStore,
                                     SettingStore pSettingStore,
                                     AudioPlayerManager pAudioPlayerManager) {
        mContentStore = pContentStore;
        mFileStore = pFileStore;
        mSettingStore = pSettingStore;
        mAudioPlayerManager = pAudioPlayerManager;
    }

    @Override
    public void fetchContent(final Bundle pBundle,
                             final AudioPlayerInteractorCallback pCallback) {
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial default; onPostExecute then delivers the result on the main
        // thread.
        new AsyncTask<Void, Void, FetchContentResult<AudioPlayerPresenterModel>>() {
            @Override
            protected FetchContentResult<AudioPlayerPresenterModel> doInBackground(Void... params) {
                return fetchContent(pBundle);
            }

            @Override
            protected void onPostExecute(FetchContentResult<AudioPlayerPresenterModel> pResult) {
                pCallback.onFetchContentFinished(pResult);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFinish(final AudioPlayerManager.AudioPlayerContentCallback pCallback) {
        mAudioPlayerManager.onFinish(pCallback);
    }

    /**
     * return an instance of {@link FetchContentResult} containing the content needed
     * by the user interface or eventual exceptions.
     *
     * @param pData the Bundle containing the parameters needed by the interactor to
     *              fetch the desired content.
     * @return the FetchContentResult instance to be used by the callback
     */
    protected FetchContentResult<AudioPlayerPresenterModel> fetchContent(Bundle pData) {

        AudioPlayerPresenterModel presenterModel = null;

        Exception exception = null;

        try {

            // Both keys are required; if either is missing, the result carries a null model and a
            // null exception, so the caller gets neither content nor an error.
            if (!(pData.containsKey("modelId") &&
                    pData.containsKey("audioId"))) {
                return new FetchContentResult<>(presenterModel, exception);
            }

            final int itemPk = pData.getInt("modelId");

            // The loaded item serves only to find its parent: the playlist is every child of that
            // parent, meaning the chosen item together with its siblings.
            final Item item = mContentStore.loadItemByPk(itemPk, LoadItemDescriptor.ALL_FIELDS);

            // all the items of the parent playlist are needed to have the playlist
            final List<Item> items = mContentStore.loadItemList(item.getParentItem(), LoadItemDescriptor.ALL_FIELDS);

            // The model is built before the initialization check, so it is returned even when the
            // manager already holds a playlist, and it survives a later failure in the playlist
            // setup.
            presenterModel = createModel(items);

            // When the manager already reports this item as initialized, no playlist is rebuilt;
            // otherwise the map filled below is passed to setPlayList.
            if (!mAudioPlayerManager.hasBeenInitialized(itemPk)) {
                // Insertion order follows the store's item order, and entries are keyed by item
                // primary key.
                final Map<Integer, AudioPlaylist> audioPlaylistMap = new LinkedHashMap<>();
                final int numberOfItemsToConsider = items.size();

                // setup of the audio playlist
                for (int i = 0; i < numberOfItemsToConsider; i++) {

                    final Item pItem = items.get(i);

                    final List<Audio> elementAudios = pItem.getAudios();

                    // Items without audio get no entry; for the others the audios are sorted by
                    // primary key and only element 0 is used, so audios with pks 7, 3 and 5 yield
                    // the one with pk 3.
                    if (!elementAudios.isEmpty()) {

                        // order the audios by primary key
                        Collections.sort(elementAudios, (audio1, audio2) -> audio1.getPk().compareTo(audio2.getPk()));

                        final AudioPlaylist audioPlaylist = new AudioPlaylist();

                        // get audio file translations
                        final Audio audio = elementAudios.get(0);

                        final AudioTranslation audioTranslation = audio.getAudioTranslation();

                        // An audio without a translation leaves its item out of the playlist.
                        if (audioTranslation != null) {
                            final Item parentItem = pItem.getParentItem();

                            // reload the parent so its fields are populated
                            parentItem.refresh();

                            // grand parent item is the same for all items in the playlist.
                            final Item grandParentItem = parentItem.getParentItem();

                            // Counting the parent's siblings decides the name: with more than one,
                            // say three playlists under the same grandparent, the parent's title
                            // names the playlist; with only one, the grandparent's title is used.
                            final List<Item> siblings = mContentStore.loadItemList(0, grandParentItem, LoadItemDescriptor.ALL_FIELDS);
                            final int numberOfSiblings = siblings.size();

                            if (numberOfSiblings > 1) {
                                // there are different playlists at the same level
                                audioPlaylist.setName(parentItem.getTranslatedTitle());
                            } else {
                                // this is the only playlist for this grand parent. Using its title.
                                audioPlaylist.setName(grandParentItem.getTranslatedTitle());
                            }

                            audioPlaylist.setTitle(audio.getTranslatedTitle());
                            audioPlaylist.setSubtitle(audio.getTranslatedSubtitle());

                            final List<Image> images = pItem.getImages();
                            // Only the image at index 3 becomes the entry image; with three or
                            // fewer images the path is null.
                            final String imagePath = (images.size() > 3) ?
                                    mFileStore.getFilePath(images.get(3).getPk().toString(), FileStore.FileType.IMAGE)
                                    : null;

                            audioPlaylist.setImagePath(imagePath);

                            // The audio file is looked up by the translation's primary key, while
                            // the audio's own pk is stored separately.
                            final String audioPath = mFileStore.getFilePath(String.valueOf(audioTranslation.getPk()), FileStore.FileType.AUDIO);
                            audioPlaylist.setAudioPath(audioPath);
                            audioPlaylist.setAudioPk(audio.getPk());
                            audioPlaylist.setLang(audioTranslation.getLanguage());

                            // An entry is added only when getFilePath returned a path, so an item
                            // whose audio file has no path is missing from the playlist.
                            if (audioPlaylist.getAudioPath() != null) {
                                audioPlaylistMap.put(pItem.getPk(), audioPlaylist);
                            }
                        }
                    }
                }

                mAudioPlayerManager.setPlayList(audioPlaylistMap);
            }

        } catch (IllegalStateException | StoreLoadingException pException) {
            // Store and state failures are returned inside the result rather than thrown, together
            // with whatever model had been built before the failure.
            exception = pException;
        }

        return new FetchContentResult<>(presenterModel, exception);
    }

    private AudioPlayerPresenterModel createModel(final List<Item> pItems) {

        final List<AudioPlayerItemPresenterModel> audioPlayerItemPresenterModels = new ArrayList<>();

        for (final Item element : pItems) {
            List<Image> images = element.getImages();

            // Paths stay null, not empty, for three or fewer images; otherwise they cover index 3
            // onwards, so six images give paths for indices 3, 4 and 5.
            List<String> imagePaths = null;

            // only the images from index 3 onwards are used
            if (images.size() > 3) {
                images = images.subList(3, images.size());

                imagePaths = new ArrayList<>();

                for (Image image : images) {
                    String imagePath = mFileStore.getFilePath(image.getPk().toString(), FileStore.FileType.IMAGE);
                    imagePaths.add(imagePath);
                }
            }

            final List<Audio> elementAudios = element.getAudios();

            // Items without audio are skipped, so the model list can be shorter than pItems and
            // its order follows the input.
            if (!elementAudios.isEmpty()) {
                final Audio audio = elementAudios.get(0); // only the first audio is used
                final AudioPlayerItemPresenterModel audioPlayerItemPresenterModel =
                        new AudioPlayerItemPresenterModel(audio.getTranslatedTitle(),
                                audio.getTranslatedSubtitle(),
                                imagePaths,
                                0,
                                element.getPk());

                audioPlayerItemPresenterModels.add(audioPlayerItemPresenterModel);
            }
        }

        final boolean isTourCodeInsertionEnabled = isTourCodeInsertionEnabled();

        return new AudioPlayerPresenterModel(audioPlayerItemPresenterModels, isTourCodeInsertionEnabled);
    }

    @Override
    public void play() {
        // Resuming only happens once the manager reports itself prepared; otherwise the call does
        // nothing.
        if (mAudioPlayerManager.isPrepared()) {
            mAudioPlayerManager.play();
        }
    }

    @Override
    public void play(final int audioItemId) {
        // Current playback is stopped with stop(false), unlike stop(), which passes true; the item
        // is then selected before init is called.
        if (mAudioPlayerManager.isPlaying()) {
            mAudioPlayerManager.stop(false);
        }

        mAudioPlayerManager.setAudioItemToPlay(audioItemId);

        mAudioPlayerManager.init();
    }

    @Override
    public void playNext() {
        mAudioPlayerManager.playNext();
    }

    @Override
    public void playPrevious() {
        mAudioPlayerManager.playPrevious();
    }

    @Override
    public void pause() {
        mAudioPlayerManager.pause();
    }

    @Override
    public void stop() {
        mAudioPlayerManager.stop(true);
    }

    @Override
    public int getCurrentAudioDuration() {
        // Returns 0 while the manager is not prepared instead of querying the duration.
        return mAudioPlayerManager.isPrepared() ? mAudioPlayerManager.getCurrentAudioDuration() : 0;
    }

    @Override
    public int getCurrentTimeInterval() {
        return mAudioPlayerManager.getCurrentTimeInterval();
    }

    @Override
    public boolean isPlaying() {
        return mAudioPlayerManager.isPlaying();
    }

    @Override
    public boolean isTourCodeInsertionEnabled() {
        final Boolean tourCodeEnabled = mSettingStore.getValue(SettingStore.Key.TOUR_CODE_INSERTION_ENABLED, Boolean.class);
        // A missing setting counts as disabled; only a stored true enables tour code insertion.
        return ((tourCodeEnabled != null) && tourCodeEnabled);
    }

    @Override
    public int getCurrentItemId() {
        return mAudioPlayerManager.getCurrentItemId();
    }

    @Override
    public boolean hasBeenInitialized(int pItemId) {
        return mAudioPlayerManager.hasBeenInitialized(pItemId);
    }

    @Override
    public void scrubToTimeInterval(int pTimeInterval) {
        // The position in milliseconds goes straight to seekTo with no range check here.
        mAudioPlayerManager.seekTo(pTimeInterval);
    }
}
