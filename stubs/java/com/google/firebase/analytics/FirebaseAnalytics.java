// Stands in for Google's Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), a
// client of Google's analytics service, which is not here. Screens and events go to the log
// under the tag "FA", after the same name check Firebase makes: 1 to 40 letters, digits or
// underscores, starting with a letter, and no reserved "firebase_", "google_" or "ga_" prefix.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, "screen_view: " + screenName + " (" + screenClass + ")");
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        // Params are logged unchecked here, while Firebase also checks parameter names and value
        // lengths and drops bad ones.
        Log.i(TAG, "event: " + name + " " + params);
    }
}
