/*
 * Records each downloaded file with its byte length in a preference index per type. The index name
 * is the package name, then "_files_", then the lowercase type name. Lookups check the index first
 * and then the disk, dropping index entries whose file has gone. The total size is summed from the
 * index alone.
 */
package com.obverel.showtime.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

/**
 * {@link FileStore} that keeps, per file type, an index of the downloaded files and their sizes
 * in a private preference file. The files themselves lie in the "audio" and "image" folders of the
 * app's files dir, where the download task writes them.
 */
public class FileStoreImpl implements FileStore {

    private static final String SHARED_PREFERENCES_NAME_FILES = "_files_";

    private final Context mContext;

    public FileStoreImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadFile(String fileName, FileType fileType) {
        File file = getFile(fileName, fileType);
        // A missing file or a directory is not recorded, so a call made before the file is written
        // has no effect.
        if (file.isFile()) {
            // The size is captured at this moment; later changes to the file on disk do not reach
            // the total.
            getIndex(fileType).edit().putLong(fileName, file.length()).apply();
        }
    }

    @Override
    public String getFilePath(String fileName, FileType fileType) {
        // A file present on disk but never recorded through loadFile is reported as not
        // downloaded.
        if (!getIndex(fileType).contains(fileName)) {
            return null;
        }
        File file = getFile(fileName, fileType);
        // A file removed from the disk (e.g. by clearing the app data) counts as not downloaded.
        if (!file.isFile()) {
            getIndex(fileType).edit().remove(fileName).apply();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public long getTotalFilesDimension(FileType fileType) {
        long total = 0;
        // Only Long values are added, so entries of any other type are skipped; e.g. recorded
        // sizes of 1200 and 800 bytes give 2000.
        for (Map.Entry<String, ?> entry : getIndex(fileType).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                total += (Long) entry.getValue();
            }
        }
        return total;
    }

    private File getFile(String fileName, FileType fileType) {
        // Every type other than AUDIO maps to the image folder.
        String folder = fileType == FileType.AUDIO ? "audio" : "image";
        // e.g. AUDIO with "a.mp3" resolves to the audio folder under the files dir, then "a.mp3".
        return new File(mContext.getFilesDir() + File.separator + folder, fileName);
    }

    private SharedPreferences getIndex(FileType fileType) {
        return mContext.getSharedPreferences(mContext.getPackageName() + SHARED_PREFERENCES_NAME_FILES
                + fileType.name().toLowerCase(), Context.MODE_PRIVATE);
    }
}
