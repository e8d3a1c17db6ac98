/*
 * Forwards every call to each tracker in mTrackers, which is the class's only state. Each screen
 * is tagged with a device type computed from the activity's current configuration at the time of
 * the call.
 */
package com.obverel.juice.service.analytics;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every screen and event to the trackers in the order they were added.
 */
public class AnalyticsManagerImpl implements AnalyticsManager {

    /**
     * Screens at least this wide in their smallest dimension are reported as tablets.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * A tracker added twice is kept twice and then reports each call twice.
     */
    private final List<AnalyticsTracker> mTrackers = new ArrayList<>();

    @Override
    public void addTracker(AnalyticsTracker tracker) {
        // Only calls made after this tracker is added reach it.
        mTrackers.add(tracker);
    }

    @Override
    public void trackScreen(Activity activity, String screenName) {
        // Example: a smallest width of 600dp or more gives TABLET, and 599dp gives PHONE. The
        // check runs on every call, so it follows configuration changes.
        DeviceType deviceType = activity.getResources().getConfiguration().smallestScreenWidthDp
                >= TABLET_MIN_WIDTH_DP ? DeviceType.TABLET : DeviceType.PHONE;
        for (AnalyticsTracker tracker : mTrackers) {
            tracker.trackScreen(activity, screenName, deviceType);
        }
    }

    @Override
    public void trackEvent(Event event) {
        // The cast selects the Bundle overload over the String one, since a bare null would be
        // ambiguous. Trackers then receive null attributes.
        trackEvent(event, (Bundle) null);
    }

    @Override
    public void trackEvent(Event event, Bundle attributes) {
        for (AnalyticsTracker tracker : mTrackers) {
            tracker.trackEvent(event, attributes);
        }
    }

    @Override
    public void trackEvent(Event event, String label) {
        // Each call builds a new Bundle holding only the label. A null label is stored as a null
        // value under "label".
        Bundle attributes = new Bundle();
        attributes.putString("label", label);
        trackEvent(event, attributes);
    }
}
