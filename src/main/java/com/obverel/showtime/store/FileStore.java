/*
 * Declares how downloaded audio and image files are registered, looked up by name and type, and
 * summed by size.
 */
package com.obverel.showtime.store;

/**
 * Keeps track of the media files downloaded for offline use (tour audio and images), stored in
 * the app's files dir under one folder per file type.
 */
public interface FileStore {

    /**
     * Shared log tag for implementations of this interface.
     */
    String TAG = FileStore.class.getSimpleName();

    /**
     * Selects the folder a file is stored in, so the same file name can exist once for each type.
     */
    enum FileType {
        AUDIO,
        IMAGE
    }

    /**
     * Records a downloaded file, which must already lie in the folder of its type.
     */
    void loadFile(String fileName, FileType fileType);

    /**
     * @return the absolute path of the downloaded file, or null when it has not been downloaded
     */
    String getFilePath(String fileName, FileType fileType);

    /**
     * @return the total size in bytes of the downloaded files of the type
     */
    long getTotalFilesDimension(FileType fileType);
}
