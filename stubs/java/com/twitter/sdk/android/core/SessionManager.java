// Stands in for Twitter Kit's com.twitter.sdk.android.core.SessionManager: keeps the active
// Twitter session in the app's preferences, so it outlives the process as in Twitter Kit.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager<T extends TwitterSession> {

    private static final String PREFERENCES = "com.twitter.sdk.android:session_store";
    private static final String KEY_USER_ID = "active_twittersession_user_id";
    private static final String KEY_USER_NAME = "active_twittersession_user_name";

    private final SharedPreferences mPreferences;

    SessionManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Null when no user is signed in.
     */
    @SuppressWarnings("unchecked")
    public T getActiveSession() {
        if (!mPreferences.contains(KEY_USER_ID)) {
            return null;
        }
        // Rebuilds the session from the stored user id and user name only; a Twitter Kit session
        // also carries the auth token, which this stub never stores.
        return (T) new TwitterSession(mPreferences.getLong(KEY_USER_ID, 0), mPreferences.getString(KEY_USER_NAME, null));
    }

    public void setActiveSession(T session) {
        mPreferences.edit()
                .putLong(KEY_USER_ID, session.getUserId())
                .putString(KEY_USER_NAME, session.getUserName())
                .apply();
    }
}
