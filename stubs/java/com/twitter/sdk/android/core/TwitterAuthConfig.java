// Stands in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthConfig: the app's consumer
// key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /**
     * This stub has no getters, unlike Twitter Kit, which exposes getConsumerKey and
     * getConsumerSecret.
     */
    private final String mConsumerKey;
    private final String mConsumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null) {
            throw new IllegalArgumentException("TwitterAuthConfig must not be created with null consumer key or secret.");
        }
        mConsumerKey = consumerKey.trim();
        mConsumerSecret = consumerSecret.trim();
    }
}
