// Stands in for the Facebook SDK's com.facebook.AccessToken: the token of the signed-in Facebook
// user. The current token is kept in the app's preferences once FacebookSdk is initialized, so
// it outlives the process as in the SDK.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EXPIRES = "expires";

    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mUserId;
    private final Date mExpires;

    public AccessToken(String token, String userId, Date expires) {
        mToken = token;
        mUserId = userId;
        mExpires = new Date(expires.getTime());
    }

    public boolean isExpired() {
        return !new Date().before(mExpires);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    /**
     * Only keeps and stores the token: the SDK also broadcasts the change, and it throws before
     * sdkInitialize where this returns.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear();
        if (accessToken != null) {
            editor.putString(KEY_TOKEN, accessToken.mToken)
                    .putString(KEY_USER_ID, accessToken.mUserId)
                    .putLong(KEY_EXPIRES, accessToken.mExpires.getTime());
        }
        editor.apply();
    }

    static synchronized void loadCurrentAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        sCurrentAccessToken = preferences.contains(KEY_TOKEN)
                ? new AccessToken(preferences.getString(KEY_TOKEN, null), preferences.getString(KEY_USER_ID, null),
                        new Date(preferences.getLong(KEY_EXPIRES, 0)))
                : null;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the token string alone; the SDK's equals also compares the user, application,
        // permissions and dates.
        return o instanceof AccessToken && ((AccessToken) o).mToken.equals(mToken);
    }

    @Override
    public int hashCode() {
        return mToken.hashCode();
    }
}
