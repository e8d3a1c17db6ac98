/*
 * Builds the address of the remote database version file from metadata values, fetches it on a
 * background thread, and turns the outcome into a Result that holds either the remote
 * DatabaseVersion or an error status. doInBackground does all the network work and never throws:
 * every failure path logs its cause and returns a status-only Result. onPostExecute then passes
 * both Result fields to the CheckForUpdateCallback on the main thread, and the version is null for
 * every error status.
 */
package com.obverel.juice.service.content;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An asynchronous {@link AsyncTask} that checks for a content update in a background thread.
 */
class CheckForUpdateTask extends AsyncTask<Void, Void, CheckForUpdateTask.Result> {

    private static final String TAG = CheckForUpdateTask.class.getSimpleName();

    private Context context;
    private MetaData metaData;
    private CheckForUpdateCallback callback;

    /**
     * Only stores references. Nothing runs until the task is executed, and like any AsyncTask each
     * instance can be executed once.
     */
    public CheckForUpdateTask(Context context, MetaData metaData, CheckForUpdateCallback callback) {
        this.context = context;
        this.metaData = metaData;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Void... params) {
        String remoteHost = metaData.getValue("com.obverel.juice.remoteHost",
                String.class);
        String remotePort = metaData.getValue("com.obverel.juice.remotePort",
                String.class);
        // TextUtils.isEmpty covers both null and empty, so a missing port leaves the host
        // unchanged, while port 8080 turns the host into host:8080.
        if (!TextUtils.isEmpty(remotePort)) {
            remoteHost += ":" + remotePort;
        }

        // The testUrls flag picks the test or production path. The chosen path sits directly
        // before the application code with no separator added, so path /db/ and code app give
        // /db/app/ followed by the version file name.
        final String remoteDbPath = metaData.getValue("com.obverel.juice.testUrls",
                Boolean.class)
                ? metaData.getValue("com.obverel.juice.testRemoteDbPath", String.class)
                : metaData.getValue("com.obverel.juice.remoteDbPath", String.class);
        final String appCode = metaData.getValue("com.obverel.juice.applicationCode", String.class);
        final String versionFilename = metaData.getValue("com.obverel.juice.remoteDbVersionFileName",
                String.class);

        final String url = String.format("http://%s%s%s/%s",
                remoteHost,
                remoteDbPath,
                appCode,
                versionFilename);

        URL remoteUrl = null;
        try {
            remoteUrl = new URL(url);
        }
        catch (MalformedURLException e) {
            Log.e(TAG, e, "Malformed remote database version URL");
            return new Result(ContentManager.StatusCode.REMOTE_DATE_URL_ERROR);
        }

        InputStream versionStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection)remoteUrl.openConnection();
            // Connecting and reading each give up after five seconds, and the resulting
            // IOException is reported as a reading error.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            int responseCode = connection.getResponseCode();
            // Any status other than 200 is treated as a failed read, and the body is never opened.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG,
                        String.format("HTTP error %d while reading remote database version",
                                responseCode));
                return new Result(ContentManager.StatusCode.REMOTE_DATE_READING_ERROR);
            }

            versionStream = connection.getInputStream();
            // A null from DatabaseVersion.load is reported like a transport failure.
            // needsApplicationUpdate is checked before the Result is built, so a version that
            // demands a newer application overrides any update decision.
            final DatabaseVersion remoteDbVersion = DatabaseVersion.load(context, versionStream);
            if (remoteDbVersion == null) {
                Log.e(TAG, "Remote database version loading returned null");
                return new Result(ContentManager.StatusCode.REMOTE_DATE_READING_ERROR);
            }
            else if (remoteDbVersion.needsApplicationUpdate()) {
                return new Result(ContentManager.StatusCode.OLD_APPLICATION_VERSION_ERROR);
            }
            else {
                return new Result(remoteDbVersion);
            }
        }
        catch (IOException e) {
            Log.e(TAG, e, "Error reading remote database version");
            return new Result(ContentManager.StatusCode.REMOTE_DATE_READING_ERROR);
        }
        finally {
            // versionStream is non-null only once getInputStream succeeded, so the early returns
            // before that point skip the close.
            if (versionStream != null) {
                try {
                    versionStream.close();
                }
                catch (IOException e) {
                    Log.w(TAG, "Error closing the remote stream\n" + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // Runs on the main thread after doInBackground returns, so the callback can touch UI state
        // directly.
        callback.onCheckForUpdateFinished(result.databaseVersion, result.statusCode);
    }

    /**
     * Callback interface that will let clients know about the finishing of the task
     */
    interface CheckForUpdateCallback {

        void onCheckForUpdateFinished(DatabaseVersion remoteDatabaseVersion,
                                      ContentManager.StatusCode statusCode);
    }

    /**
     * Used for encapsulating the task result
     */
    static class Result {

        /**
         * Stays null whenever the status-only constructor was used, and the callback receives it
         * that way.
         */
        DatabaseVersion databaseVersion;
        ContentManager.StatusCode statusCode;

        public Result(DatabaseVersion databaseVersion) {
            this.databaseVersion = databaseVersion;
            // isNew alone decides between UPDATE_NEEDED and UP_TO_DATE, so this constructor is
            // only reached for versions that loaded and need no newer application.
            this.statusCode = databaseVersion.isNew() ? ContentManager.StatusCode.UPDATE_NEEDED
                    : ContentManager.StatusCode.UP_TO_DATE;
        }

        public Result(ContentManager.StatusCode statusCode) {
            this.statusCode = statusCode;
        }
    }
}
