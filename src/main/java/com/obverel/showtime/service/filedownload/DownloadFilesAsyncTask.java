/*
 * Downloads a map of file names to URLs on a background thread into the app's private files
 * directory, under an "audio" or "image" subfolder chosen by the file type given to the
 * constructor. Each download is written to a "tmp_" file first and then renamed to its final name,
 * and a file already present is not fetched again. Every entry that gets this far, whether new or
 * existing, is then handed to FileStore.loadFile. The callback gets onUpdate on the main thread
 * after each newly written file and onFinish once every entry has been tried.
 */
package com.obverel.showtime.service.filedownload;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obverel.showtime.store.FileStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class DownloadFilesAsyncTask extends AsyncTask<Map<String, URL>, Integer, Void> {

    private final String TAG = DownloadFilesAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final FileStore mFileStore;
    private final FileStore.FileType mFileType;
    private final DownloadCallback mDownloadCallback;

    public DownloadFilesAsyncTask(Context context, FileStore fileStore, FileStore.FileType type, DownloadCallback downloadCallback) {
        this.mContext = context;
        this.mFileStore = fileStore;
        this.mFileType = type;
        this.mDownloadCallback = downloadCallback;
    }

    @Override
    protected Void doInBackground(Map<String, URL>... maps) {
        // Only the first map passed to execute is read; any further maps are ignored.
        for (Map.Entry<String, URL> entry : maps[0].entrySet()) {
            try {
                String fileName = entry.getKey();

                // An entry whose URL has an empty path is skipped without connecting and without
                // being loaded into the FileStore.
                if (entry.getValue().getPath().equals(""))
                    continue;

                URLConnection conection = entry.getValue().openConnection();
                // Reads time out after 5 s and connecting after 10 s, each raising an exception
                // that the catch below handles.
                conection.setReadTimeout(5000);
                conection.setConnectTimeout(10000);
                InputStream inputStream = conection.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5 * 1024);

                File filesDir = mContext.getFilesDir();
                File dir = null;
                // Only AUDIO and IMAGE map to a subfolder, and mkdirs below runs only when a
                // folder was chosen.
                if (mFileType == FileStore.FileType.AUDIO) {
                    dir = new File(filesDir + File.separator + "audio");
                } else if (mFileType == FileStore.FileType.IMAGE) {
                    dir = new File(filesDir + File.separator + "image");
                }
                final File file = new File(dir, fileName);
                // The temp file sits in the same folder as the target, so renameTo only has to
                // rename within one directory.
                final File tempFile = new File(dir, "tmp_" + fileName);
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // When the target already exists, the opened connection is not read and the file
                // is only reloaded below.
                if (!file.exists()) {
                    // A temp file left behind by an earlier interrupted download is removed first,
                    // so createNewFile can create it again.
                    tempFile.delete();
                    if (tempFile.createNewFile()) {

                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        byte[] data = new byte[5 * 1024];
                        int count;
                        while ((count = bufferedInputStream.read(data)) != -1) {
                            fileOutputStream.write(data, 0, count);
                        }
                        // If the copy worked, overwrite existing file
                        if (tempFile.renameTo(file)) {
                            // And clean up the temporary file if it is still there
                            tempFile.delete();
                        } else {
                            Log.d(TAG, "Failed to rename tmp file " + tempFile.getAbsolutePath() + " into " + file.getAbsolutePath());
                        }

                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // Called with no values, so onProgressUpdate receives an empty array; it
                        // fires only when the temp file could be created.
                        publishProgress();

                        Log.d(TAG, "The downloaded file path = " + file.getAbsolutePath());
                    }
                }

                mFileStore.loadFile(fileName, mFileType);
                bufferedInputStream.close();
            } catch (Exception e) {
                // A failure ends this entry only; the later entries are still processed, and
                // onPostExecute still runs.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the main thread, once per publishProgress call.
        mDownloadCallback.onUpdate();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns, also when some entries failed.
        mDownloadCallback.onFinish();
    }

    public interface DownloadCallback {
        void onUpdate();

        void onFinish();
    }
}
