/*
 * The single entry point the app calls for analytics. An implementation fans each screen and event
 * out to the trackers added with addTracker.
 */
package com.obverel.juice.service.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sends screens and events to every registered tracker.
 */
public interface AnalyticsManager {

    /**
     * An event the application tracks; the name is the one the trackers report.
     */
    interface Event {
        String getName();
    }

    /**
     * The kind of device a screen is shown on, so trackers can report tablets apart.
     */
    enum DeviceType {
        PHONE,
        /**
         * AnalyticsManagerImpl chooses TABLET from the screen's smallest width on every
         * trackScreen call.
         */
        TABLET,
    }

    void addTracker(AnalyticsTracker tracker);

    void trackScreen(Activity activity, String screenName);

    void trackEvent(Event event);

    /**
     * Attributes may be null. The one-argument trackEvent passes null when the event carries
     * nothing.
     */
    void trackEvent(Event event, Bundle attributes);

    /**
     * Tracks the event with one text value, sent as its "label" attribute.
     */
    void trackEvent(Event event, String label);
}
