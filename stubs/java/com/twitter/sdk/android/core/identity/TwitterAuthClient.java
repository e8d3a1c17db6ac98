// Stands in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient: signs the
// user in with the account set in TwitterCore.setSignInAccount, makes it the active session and
// gives it to the callback on the main thread; with no account set, sign-in fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private final TwitterCore mTwitterCore = TwitterCore.getInstance();

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        // Answers on the main thread with the preset account, without a screen or a network call,
        // where Twitter Kit opens the Twitter app or a web sign-in.
        new Handler(Looper.getMainLooper()).post(() -> {
            TwitterSession session = mTwitterCore.getSignInSession();
            if (activity.isFinishing() || session == null) {
                callback.failure(new TwitterException("Authorize failed."));
                return;
            }
            mTwitterCore.getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        });
    }

    /**
     * Sign-in here opens no screen of Twitter's, so no activity result belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
