/*
 * Shortens the deep-link URL in a bundle on a background thread with the Bitly client, using
 * credentials read from the app metadata. It then delivers the bundle and the share platform to a
 * callback on the main thread. The callback can be swapped with attach or replaced by a no-op with
 * detach, so an owner that goes away is not called.
 */
package com.obverel.juice.util;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.rosaloves.bitlyj.Bitly;
import com.rosaloves.bitlyj.BitlyException;
import com.rosaloves.bitlyj.Url;

@Deprecated
public class ShortenUrlTask extends AsyncTask<Bundle, Void, Bundle> {

    public interface ShortenUrlCallback {
        void onShortenUrlFinished(Bundle result, ShareManager.Platform platform);
    }

    private static final ShortenUrlCallback DUMMY_CALLBACK = new ShortenUrlCallback() {
        @Override
        public void onShortenUrlFinished(Bundle result, ShareManager.Platform platform) {
            // Does nothing
        }
    };

    private ShortenUrlCallback callback;
    private ShareManager.Platform platform;

    private Bundle result;

    public ShortenUrlTask(ShortenUrlCallback callback, ShareManager.Platform platform) {
        this.attach(callback);
        this.platform = platform;
    }

    public void attach(ShortenUrlCallback callback) {
        this.callback = callback;
    }

    public void detach() {
        this.callback = DUMMY_CALLBACK;
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {

        // Only the first bundle is used, and it is modified in place and returned, so the caller's
        // own bundle gains the short URL.
        Bundle extras = params[0];

        String longUrl = extras.getString("com.obverel.juice.deeplinkurl");
        try {
            MetaData metaData = ManagerFactory.getInstance().getMetaData();
            String username = metaData.getValue("com.obverel.juice.bitlyAPIUsername", String.class);
            String apiKey = metaData.getValue("com.obverel.juice.bitlyAPIKey", String.class);
            Url shortUrl = Bitly.as(username, apiKey).call(Bitly.shorten(longUrl));
            extras.putString("com.obverel.juice.share.application.url", shortUrl.getShortUrl());

        }
        catch (BitlyException e) {
            // On failure the bundle is still returned, only without a new short URL entry, so the
            // callback must check for that key.
            Log.e(getClass().getSimpleName(), e, "Url shortening failed for " + longUrl);
        }

        return extras;

    }

    @Override
    protected void onPostExecute(Bundle result) {

        this.result = result;
        // callback must not be null here; detach installs the no-op rather than clearing it.
        // getResult stays null until this runs.
        callback.onShortenUrlFinished(result, platform);

    }

    public ShareManager.Platform getPlatform() {
        return platform;
    }

    public Bundle getResult() {
        return result;
    }

}
