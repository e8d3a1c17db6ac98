// Stands in for Twitter Kit's com.twitter.sdk.android.core.services.AccountService: the
// verify_credentials call, which gives the profile of the session's user. The answer comes on
// the main thread, from the account set in TwitterCore; a guest or unknown session fails as an
// unauthorized call does.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    /**
     * A call that is made when enqueued.
     */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    private final TwitterSession mSession;

    public AccountService(TwitterSession session) {
        mSession = session;
    }

    /**
     * The three flags are ignored, and the returned Call has only enqueue, unlike the
     * retrofit2.Call that Twitter Kit's Retrofit interface returns.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> {
            User user = TwitterCore.getInstance().getUser(mSession);
            if (user == null) {
                callback.failure(new TwitterException("401 Unauthorized: could not authenticate you"));
            } else {
                callback.success(new Result<>(user));
            }
        });
    }
}
