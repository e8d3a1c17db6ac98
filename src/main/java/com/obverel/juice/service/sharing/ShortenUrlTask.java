/*
 * Shortens one URL with Bitly on a background thread, using credentials read from metadata, and
 * writes the short form into the given bundle under APPLICATION_URL. On a BitlyException the
 * failure is logged and the bundle comes back unchanged. onPostExecute hands the bundle to the
 * callback on the UI thread, where ShareManagerImpl continues the share.
 */
package com.obverel.juice.service.sharing;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;
import com.rosaloves.bitlyj.Bitly;
import com.rosaloves.bitlyj.BitlyException;
import com.rosaloves.bitlyj.Url;

class ShortenUrlTask extends AsyncTask<Bundle, Void, Bundle> {
    private ShortenUrlCallback mCallback;
    private String mUrlToShorten;

    public interface ShortenUrlCallback {
        void onShortenUrlFinished(Bundle data);
    }

    public ShortenUrlTask(ShortenUrlCallback callback, String url) {
        mCallback = callback;
        mUrlToShorten = url;
    }

    @Override
    protected Bundle doInBackground(Bundle... data) {
        // Only the first bundle is used, and it is modified in place, so the callback receives the
        // caller's own bundle.
        Bundle bundle = data[0];

        try {
            MetaData metaData = ManagerFactory.getInstance().getMetaData();
            Url url = Bitly
                .as(metaData.getValue("com.obverel.juice.bitlyAPIUsername", String.class),
                    metaData.getValue("com.obverel.juice.bitlyAPIKey", String.class))
                .call(Bitly.shorten(mUrlToShorten));

            bundle.putString(ShareManager.Data.APPLICATION_URL, url.getShortUrl());
        } catch (BitlyException e) {
            Log.e(getClass().getSimpleName(), e, "Url shortening failed for " + mUrlToShorten);
        }

        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        mCallback.onShortenUrlFinished(result);
    }
}
