// Stands in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession: the signed-in user's
// id and user name.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long mUserId;
    private final String mUserName;

    public TwitterSession(long userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality here is by user id alone; Twitter Kit's sessions also compare the auth token
        // and user name.
        return o instanceof TwitterSession && ((TwitterSession) o).mUserId == mUserId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mUserId);
    }
}
