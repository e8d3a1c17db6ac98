package com.obverel.showtime.service.filedownload;

import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Image;

import java.util.List;

/**
 * Downloads the media files of the tours for offline use.
 */
public interface FileDownloadManager {

    /**
     * @return how many of the audios have no downloaded file
     */
    int getMissingAudioFilesCount(List<Audio> audios);

    /**
     * @return how many of the images have no downloaded file
     */
    int getMissingImageFilesCount(List<Image> images);

    /**
     * Downloads the image files not yet downloaded, in the background.
     */
    void downloadImages(List<Image> images, DownloadFilesAsyncTask.DownloadCallback callback);

    /**
     * Downloads the audio files not yet downloaded, in the background.
     */
    void downloadAudios(List<Audio> audios, DownloadFilesAsyncTask.DownloadCallback callback);
}
