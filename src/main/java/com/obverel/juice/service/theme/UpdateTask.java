/*
 * Downloads the remote graphics archive on a background thread, stores it in the app's private
 * files directory and unpacks it there. doInBackground builds the address from the same metadata
 * keys as CheckForUpdateTask, but ends it with the archive file name. The outcome is reduced to
 * one status code, which onPostExecute passes to the callback on the main thread.
 */
package com.obverel.juice.service.theme;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateTask extends AsyncTask<Void, Void, ThemeManager.StatusCode> {

    interface UpdateCallback {
        void onUpdateFinished(ThemeManager.StatusCode statusCode);
    }

    private static final String TAG = UpdateTask.class.getSimpleName();

    private Context context;
    private MetaData metaData;
    private UpdateCallback callback;

    public UpdateTask(Context context, MetaData metaData, UpdateCallback callback) {
        this.context = context;
        this.metaData = metaData;
        this.callback = callback;
    }

    @Override
    protected ThemeManager.StatusCode doInBackground(Void... params) {
        String host = metaData.getValue("com.obverel.juice.remoteHost", String.class);
        String port = metaData.getValue("com.obverel.juice.remotePort", String.class);

        if (!TextUtils.isEmpty(port)) {
            host = host + ':' + port;
        }

        String remoteConfPath = null;
        Boolean testUrls = metaData.getValue("com.obverel.juice.testUrls", Boolean.class);
        if (testUrls) {
            remoteConfPath = metaData.getValue("com.obverel.juice.testRemoteConfPath", String.class);
        } else {
            remoteConfPath = metaData.getValue("com.obverel.juice.remoteConfPath", String.class);
        }

        String remoteConfFileName = metaData.getValue("com.obverel.juice.remoteConfFileName", String.class);
        String applicationCode = metaData.getValue("com.obverel.juice.applicationCode", String.class);

        // Same layout as the version check: http, the host with an optional port, the path and
        // application code joined without a separator, then a slash and the archive name.
        String remoteGraphicsStringUrl = String.format("http://%s%s%s/%s",
                host, remoteConfPath, applicationCode,
                remoteConfFileName);
        try
        {
            URL remoteGraphicsUrl = new URL(remoteGraphicsStringUrl);
            HttpURLConnection connection = (HttpURLConnection) remoteGraphicsUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // No status check is made here; for codes of 400 and above getInputStream throws, and
            // the catch below reports that as ZIP_DOWNLOAD_ERROR.
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            // The archive is written under its remote name, replacing any earlier download, since
            // MODE_PRIVATE without append truncates the file.
            FileOutputStream outputStream = context.openFileOutput(remoteConfFileName, Context.MODE_PRIVATE);

            byte[] buffer = new byte[ 1024 ];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop; each pass copies at
            // most 1024 bytes.
            while ( ( len = inputStream.read( buffer ) ) > 0 )
            {
                outputStream.write( buffer, 0, len );
            }

            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // Catches every exception, so a bad URL, a timeout or a write failure all become
            // ZIP_DOWNLOAD_ERROR and extraction is never tried.
            Log.e(TAG, e, "Error downloading remote graphics archive");
            return ThemeManager.StatusCode.ZIP_DOWNLOAD_ERROR;
        }

        try {
            String destDir = context.getFilesDir().getAbsolutePath();
            // Unzips the file just written into the files directory, over whatever configuration
            // is already there.
            FileUtils.unzip(destDir + File.separator + remoteConfFileName, destDir);
        } catch (IOException e) {
            Log.e(TAG, e, "Error extracting local graphics archive");
            return ThemeManager.StatusCode.UNZIP_ERROR;
        }

        return ThemeManager.StatusCode.UPDATE_FINISHED;
    }

    protected void onPostExecute(ThemeManager.StatusCode status) {
        callback.onUpdateFinished(status);
    }
}
