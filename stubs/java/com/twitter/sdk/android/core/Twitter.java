// Stands in for Twitter Kit's com.twitter.sdk.android.core.Twitter: sets up TwitterCore.
package com.twitter.sdk.android.core;

public final class Twitter {

    private Twitter() {
    }

    public static void initialize(TwitterConfig config) {
        TwitterCore.initialize(config);
    }
}
