/*
 * Forwards screen views and named events to Firebase Analytics through one FirebaseAnalytics
 * instance taken from the context at construction. Session tracking values are not forwarded and
 * only produce a log line.
 */
package com.obverel.juice.service.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obverel.juice.util.Log;

/**
 * Implementation of a tracker that reports events to Google Firebase Analytics.
 */
public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    private static final String TAG = FirebaseAnalyticsTracker.class.getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsTracker(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    
    @Override
    public void trackScreen(Activity activity, String screenName, AnalyticsManager.DeviceType deviceType) {
        StringBuilder name = new StringBuilder(screenName);
        // Tablet screens get a prefix so their views carry a distinct name. For screenName "Cart"
        // on a TABLET the reported name is "[tablet] Cart"; any other device type keeps "Cart".
        if (deviceType == AnalyticsManager.DeviceType.TABLET) {
            name.insert(0, "[tablet] ");
        }

        // Passing null as the screen class override leaves Firebase to use the activity's own
        // class name.
        mFirebaseAnalytics.setCurrentScreen(activity, name.toString(), null);
    }

    @Override
    public void trackEvent(AnalyticsManager.Event event, Bundle attributes) {
        mFirebaseAnalytics.logEvent(event.getName(), attributes);
    }

    @Override
    public void setSessionTrackingValue(String field, String value) {
        // This method does nothing but log, so callers get no error and no value is recorded.
        Log.i(TAG, "setSessionTrackingValue method is not supported by this tracker implementation.");
    }
}
