// Stands in for Twitter Kit's com.twitter.sdk.android.core.TwitterConfig: what Twitter.initialize
// sets up Twitter with.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Context context;
    final TwitterAuthConfig authConfig;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig) {
        this.context = context;
        this.authConfig = authConfig;
    }

    /**
     * Only the auth config can be set here; Twitter Kit's builder also takes a logger, an executor
     * service and a debug flag.
     */
    public static class Builder {
        private final Context mContext;
        private TwitterAuthConfig mAuthConfig;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            mAuthConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(mContext, mAuthConfig);
        }
    }
}
