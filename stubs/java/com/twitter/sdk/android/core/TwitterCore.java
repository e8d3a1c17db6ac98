// Stands in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore (Twitter Kit is not on Maven
// Central, and Twitter's sign-in service is not here). It keeps the session manager and the API
// clients. The account that signing in gives, and the profile that belongs to it, are the ones
// a run or test sets with setSignInAccount; with none set, signing in fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

import java.util.HashMap;
import java.util.Map;

public class TwitterCore {

    private static TwitterCore sInstance;

    private final SessionManager<TwitterSession> mSessionManager;
    private final Map<TwitterSession, TwitterApiClient> mApiClients = new HashMap<>();
    private TwitterApiClient mGuestApiClient;
    private TwitterSession mSignInSession;
    private User mSignInUser;

    /**
     * The auth config is not kept, so this stub has no getAuthConfig, unlike Twitter Kit's
     * TwitterCore.
     */
    private TwitterCore(TwitterConfig config) {
        mSessionManager = new SessionManager<>(config.context);
    }

    static synchronized void initialize(TwitterConfig config) {
        sInstance = new TwitterCore(config);
    }

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return sInstance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }

    /**
     * The client of the signed-in user, or the guest client when nobody is signed in.
     */
    public synchronized TwitterApiClient getApiClient() {
        TwitterSession session = mSessionManager.getActiveSession();
        if (session == null) {
            if (mGuestApiClient == null) {
                mGuestApiClient = new TwitterApiClient((TwitterSession) null);
            }
            return mGuestApiClient;
        }
        TwitterApiClient client = mApiClients.get(session);
        if (client == null) {
            client = new TwitterApiClient(session);
            mApiClients.put(session, client);
        }
        return client;
    }

    public synchronized void addApiClient(TwitterSession session, TwitterApiClient client) {
        mApiClients.put(session, client);
    }

    public synchronized void addGuestApiClient(TwitterApiClient client) {
        mGuestApiClient = client;
    }

    /**
     * Sets the account that Twitter would sign this device in with, and its profile; null for
     * none. Set by a run or a test.
     */
    public synchronized void setSignInAccount(TwitterSession session, User user) {
        mSignInSession = session;
        mSignInUser = user;
    }

    /**
     * The account set with setSignInAccount, or null.
     */
    public synchronized TwitterSession getSignInSession() {
        return mSignInSession;
    }

    /**
     * The profile of the signed-in account, or null if the session is not that account's.
     */
    public synchronized User getUser(TwitterSession session) {
        // Twitter Kit has no such lookup; here only the one account set with setSignInAccount has
        // a profile.
        return session != null && session.equals(mSignInSession) ? mSignInUser : null;
    }
}
