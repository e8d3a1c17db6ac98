/*
 * Fetches a small version descriptor from a remote server on a background thread and turns it into
 * a status code for the theme update flow. doInBackground builds the address from metadata values,
 * downloads the descriptor, parses it with GraphicsVersion.load and maps each kind of failure to
 * its own status. onPostExecute then hands the version and the status to the callback on the main
 * thread. Each instance runs once, as AsyncTask allows.
 */
package com.obverel.juice.service.theme;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.juice.manager.GraphicsVersion;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class CheckForUpdateTask extends AsyncTask<Void, Void, CheckForUpdateTask.Result> {

    interface CheckForUpdateCallback {
        void onCheckForUpdateFinished(GraphicsVersion version, ThemeManager.StatusCode statusCode);
    }

    /**
     * Pairs a status with the remote version. Only the version constructor sets graphicsVersion,
     * so every error result reaches the callback with a null version.
     */
    static class Result {

        GraphicsVersion graphicsVersion;
        ThemeManager.StatusCode statusCode;

        public Result(GraphicsVersion graphicsVersion) {
            this.graphicsVersion = graphicsVersion;
            // isNew decides the outcome: a new remote version yields UPDATE_NEEDED, and anything
            // else yields UP_TO_DATE.
            if (graphicsVersion.isNew()) {
                statusCode = ThemeManager.StatusCode.UPDATE_NEEDED;
            } else {
                statusCode = ThemeManager.StatusCode.UP_TO_DATE;
            }
        }

        public Result(ThemeManager.StatusCode status) {
            statusCode = status;
        }
    }

    private static final String TAG = CheckForUpdateTask.class.getSimpleName();

    private Context context;
    private MetaData metaData;
    private CheckForUpdateCallback callback;

    public CheckForUpdateTask(Context context, MetaData metaData, CheckForUpdateCallback callback) {
        this.context = context;
        this.metaData = metaData;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Void... params) {
        String host = metaData.getValue("com.obverel.juice.remoteHost", String.class);
        String port = metaData.getValue("com.obverel.juice.remotePort", String.class);

        // An empty or null port leaves host unchanged; a port of 8080 turns host h into h:8080.
        if (!TextUtils.isEmpty(port)) {
            host = host + ':' + port;
        }

        String remoteConfPath = null;
        // The flag only selects which configured path is used; host, port and file names are the
        // same in both modes.
        Boolean testUrls = metaData.getValue("com.obverel.juice.testUrls", Boolean.class);
        if (testUrls) {
            remoteConfPath = metaData.getValue("com.obverel.juice.testRemoteConfPath", String.class);
        } else {
            remoteConfPath = metaData.getValue("com.obverel.juice.remoteConfPath", String.class);
        }

        String remoteConfVersionFileName = metaData.getValue("com.obverel.juice.remoteConfVersionFileName", String.class);
        String applicationCode = metaData.getValue("com.obverel.juice.applicationCode", String.class);

        // The path and the application code are joined with no separator, so remoteConfPath must
        // carry its own slashes; path /c/ and code a give /c/a/ before the version file name.
        String remoteGraphicsVersionUrlString = String.format("http://%s%s%s/%s",
                host, remoteConfPath, applicationCode,
                remoteConfVersionFileName);

        URL remoteGraphicsVersionUrl;
        try {
            remoteGraphicsVersionUrl = new URL(remoteGraphicsVersionUrlString);
        } catch (MalformedURLException e) {
            Log.e(TAG, e, "Malformed remote graphics version URL");
            return new Result(ThemeManager.StatusCode.REMOTE_DATE_URL_ERROR);
        }

        InputStream inputStream = null;

        try {
            HttpURLConnection connection = (HttpURLConnection)
                    remoteGraphicsVersionUrl.openConnection();
            // Both limits are 5000 ms, so an unreachable or stalled server ends the check through
            // the IOException branch with REMOTE_DATE_READING_ERROR rather than holding the pool
            // thread.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            // Any status other than 200, including a redirect the connection did not follow,
            // counts as a reading error, and the body stream is never opened.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, String.format("HTTP error %d while reading remote graphics version",
                        responseCode));
                return new Result(ThemeManager.StatusCode.REMOTE_DATE_READING_ERROR);
            }
            inputStream = connection.getInputStream();

            GraphicsVersion remoteGraphicsVersion = GraphicsVersion.load(context, inputStream);
            if (remoteGraphicsVersion == null) {
                Log.e(TAG, "Remote graphics version loading returned null");
                return new Result(ThemeManager.StatusCode.REMOTE_DATE_READING_ERROR);
            }

            // This is checked before isNew, so a descriptor that demands a newer app wins over an
            // available update and no download is started.
            if (remoteGraphicsVersion.needsApplicationUpdate()) {
                return new Result(ThemeManager.StatusCode.OLD_APPLICATION_VERSION_ERROR);
            }

            return new Result(remoteGraphicsVersion);

        } catch (IOException e) {
            Log.e(TAG, e, "Error reading remote graphics version");
            return new Result(ThemeManager.StatusCode.REMOTE_DATE_READING_ERROR);

        } finally {
            // inputStream stays null on the early returns, so a close happens only once the body
            // was opened; a close failure is logged and the computed result is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "Error closing the remote stream\n" + e.getMessage());
                }
            }
        }
    }

    /**
     * Runs on the main thread after doInBackground, so the callback can update state that
     * observers read there.
     */
    protected void onPostExecute(Result result) {
        callback.onCheckForUpdateFinished(result.graphicsVersion, result.statusCode);
    }
}
