/*
 * Downloads the remote database archive into the app's files directory and then extracts it into
 * the databases directory, producing a single StatusCode. onPostExecute hands that StatusCode to
 * the UpdateCallback. The remote address uses the same metadata keys as the version check and
 * differs only in the file name. Any download failure yields ZIP_DOWNLOAD_ERROR and any extraction
 * failure yields UNZIP_ERROR. Extraction runs only after the download has completed.
 */
package com.obverel.juice.service.content;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An asynchronous {@link AsyncTask} that updates the local database from a remote database in a
 * background thread.
 */
class UpdateTask extends AsyncTask<Void, Void, ContentManager.StatusCode> {

    private static final String TAG = UpdateTask.class.getSimpleName();

    private Context context;
    private MetaData metaData;
    private String databaseVersion;
    private UpdateCallback callback;

    public UpdateTask(Context context,
                      MetaData metaData,
                      DatabaseVersion version,
                      UpdateCallback callback) {
        this.context = context;
        this.metaData = metaData;
        // Only the version string is kept, and the DatabaseVersion passed in must be non-null.
        this.databaseVersion = version.getVersion();
        this.callback = callback;
    }

    @Override
    protected ContentManager.StatusCode doInBackground(Void... params) {
        String remoteHost = metaData.getValue("com.obverel.juice.remoteHost",
                String.class);
        String remotePort = metaData.getValue("com.obverel.juice.remotePort",
                String.class);
        if (!TextUtils.isEmpty(remotePort)) {
            remoteHost += ":" + remotePort;
        }

        // As in the version check, the path is joined straight onto the application code, so it
        // has to carry its own slashes.
        final String remoteDbPath = metaData.getValue("com.obverel.juice.testUrls",
                Boolean.class)
                ? metaData.getValue("com.obverel.juice.testRemoteDbPath", String.class)
                : metaData.getValue("com.obverel.juice.remoteDbPath", String.class);
        final String appCode = metaData.getValue("com.obverel.juice.applicationCode", String.class);
        final String remoteDbFilename = metaData.getValue("com.obverel.juice.remoteDbFileName",
                String.class);

        //build the absolute link pointing to the remote database file
        final String remoteDatabaseUrl = String.format("http://%s%s%s/%s",
                remoteHost,
                remoteDbPath,
                appCode,
                remoteDbFilename);

        //download the file from the remote server
        try {
            URL remoteUrl = new URL(remoteDatabaseUrl);
            HttpURLConnection connection = (HttpURLConnection)remoteUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // For error statuses of 400 and above getInputStream throws, so a server error lands
            // in the catch below instead of being written to disk.
            InputStream inputStream = connection.getInputStream();
            // MODE_PRIVATE replaces any earlier archive with the same name. The file is created
            // under getFilesDir, which is the directory the extraction step reads from.
            FileOutputStream outputStream = context.openFileOutput(
                    remoteDbFilename,
                    Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // Copies in 1 KB chunks until read signals the end of the stream with -1.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bufferLength);
            }
            outputStream.close();
            inputStream.close();
        }
        catch (Exception e) {
            // Any exception, including a malformed address, maps to ZIP_DOWNLOAD_ERROR.
            Log.e(TAG, e, "Error downloading remote graphics archive");
            return ContentManager.StatusCode.ZIP_DOWNLOAD_ERROR;
        }

        //extract the contents of the archive to the databases folder in the private storage
        try {
            String destinationDir = context.getFilesDir().getAbsolutePath();
            String dbPath = context.getDatabasePath("db").getAbsolutePath();
            // Dropping the last two characters removes the file name db and leaves the databases
            // directory with its trailing separator, so a path ending in /databases/db becomes one
            // ending in /databases/.
            dbPath = dbPath.substring(0, dbPath.length() - 2);
            // The archive path rebuilt here has to match the file that openFileOutput wrote above.
            FileUtils.unzip(destinationDir + File.separator + remoteDbFilename,
                    dbPath,
                    databaseVersion);
        }
        catch (IOException e) {
            Log.e(TAG, e, "Error extracting local database archive");
            return ContentManager.StatusCode.UNZIP_ERROR;
        }

        Log.d(TAG, "Database updated");
        return ContentManager.StatusCode.UPDATE_FINISHED;
    }

    @Override
    protected void onPostExecute(ContentManager.StatusCode statusCode) {
        // Runs on the main thread once doInBackground has returned.
        callback.onUpdateFinished(statusCode);
    }

    /**
     * Callback interface that will let clients know about the finishing of the task
     */
    interface UpdateCallback {

        void onUpdateFinished(ContentManager.StatusCode code);
    }
}
