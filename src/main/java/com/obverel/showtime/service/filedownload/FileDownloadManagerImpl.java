/*
 * Works out which tour images and audios still lack a local file by asking the file store for each
 * file's path, and starts a background DownloadFilesAsyncTask for only those. The counting and
 * downloading methods build the same file-name-to-URL map, so a count matches what a download
 * started at that moment would fetch. Audio URLs are put together from ManagerFactory settings,
 * and image URLs come from the image itself.
 */
package com.obverel.showtime.service.filedownload;

import android.content.Context;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Audio;
import com.obverel.juice.model.AudioTranslation;
import com.obverel.juice.model.Image;
import com.obverel.juice.util.Log;
import com.obverel.showtime.store.FileStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads tour files with {@link DownloadFilesAsyncTask}. An image file is named by the image
 * pk, an audio file by the pk of the audio translation in the current language.
 */
public class FileDownloadManagerImpl implements FileDownloadManager {

    private static final String TAG = FileDownloadManagerImpl.class.getSimpleName();

    private final Context mContext;
    private final FileStore mFileStore;

    public FileDownloadManagerImpl(Context context, FileStore fileStore) {
        mContext = context;
        mFileStore = fileStore;
    }

    @Override
    public int getMissingAudioFilesCount(List<Audio> audios) {
        return getMissingAudios(audios).size();
    }

    @Override
    public int getMissingImageFilesCount(List<Image> images) {
        return getMissingImages(images).size();
    }

    @Override
    public void downloadImages(List<Image> images, DownloadFilesAsyncTask.DownloadCallback callback) {
        // A new task is made on each call. The map is built on the calling thread before execute,
        // and an empty map still starts a task.
        new DownloadFilesAsyncTask(mContext, mFileStore, FileStore.FileType.IMAGE, callback)
                .execute(getMissingImages(images));
    }

    @Override
    public void downloadAudios(List<Audio> audios, DownloadFilesAsyncTask.DownloadCallback callback) {
        new DownloadFilesAsyncTask(mContext, mFileStore, FileStore.FileType.AUDIO, callback)
                .execute(getMissingAudios(audios));
    }

    /**
     * @return file name to URL of each image without a downloaded file
     */
    private Map<String, URL> getMissingImages(List<Image> images) {
        // LinkedHashMap keeps the list order, and two images with the same pk share one entry, so
        // they are counted once.
        Map<String, URL> missing = new LinkedHashMap<>();
        for (Image image : images) {
            String fileName = image.getPk().toString();
            if (mFileStore.getFilePath(fileName, FileStore.FileType.IMAGE) == null) {
                // A malformed URL is left out of the map, so that file is neither counted nor
                // downloaded.
                putUrl(missing, fileName, image.getRealImageUrl());
            }
        }
        return missing;
    }

    /**
     * @return file name to URL of each audio without a downloaded file; audios without a
     * translation have no file
     */
    private Map<String, URL> getMissingAudios(List<Audio> audios) {
        Map<String, URL> missing = new LinkedHashMap<>();
        ManagerFactory managerFactory = ManagerFactory.getInstance();
        for (Audio audio : audios) {
            AudioTranslation translation = audio.getAudioTranslation();
            if (translation == null) {
                continue;
            }
            String fileName = String.valueOf(translation.getPk());
            if (mFileStore.getFilePath(fileName, FileStore.FileType.AUDIO) == null) {
                // No separator is added between the audio path setting and the application code: a
                // setting of A, a code of B and a file name of c.mp3 give AB/c.mp3.
                putUrl(missing, fileName, managerFactory.getAudioPathSetting()
                        + managerFactory.getApplicationCode() + "/" + translation.getFileName());
            }
        }
        return missing;
    }

    private void putUrl(Map<String, URL> files, String fileName, String url) {
        try {
            files.put(fileName, new URL(url));
        } catch (MalformedURLException e) {
            Log.e(TAG, e, "Invalid file URL " + url);
        }
    }
}
