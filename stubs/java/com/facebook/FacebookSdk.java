// Stands in for the Facebook SDK's com.facebook.FacebookSdk (a client of Facebook's sign-in and
// sharing service, which is not here): keeps the application context, where the current
// AccessToken is stored between runs.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        sApplicationContext = applicationContext.getApplicationContext();
        AccessToken.loadCurrentAccessToken(sApplicationContext);
    }

    /**
     * Null before sdkInitialize, where the SDK throws instead.
     */
    static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
