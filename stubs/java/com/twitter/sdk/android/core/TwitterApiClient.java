// Stands in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient: the Twitter API
// services of one session (or of a guest when the session is null). No request leaves the
// device: the answers come from the account set in TwitterCore.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import okhttp3.OkHttpClient;

public class TwitterApiClient {

    private final TwitterSession mSession;

    public TwitterApiClient(TwitterSession session) {
        mSession = session;
    }

    public TwitterApiClient(TwitterSession session, OkHttpClient client) {
        // The OkHttpClient is ignored here, whereas Twitter Kit sends the session's requests
        // through it.
        this(session);
    }

    public TwitterApiClient(OkHttpClient client) {
        this((TwitterSession) null);
    }

    public AccountService getAccountService() {
        return new AccountService(mSession);
    }
}
