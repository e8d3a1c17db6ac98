/*
 * Implemented once per analytics backend. AnalyticsManagerImpl calls trackScreen with the device
 * type it computed, and calls trackEvent with attributes that may be null.
 */
package com.obverel.juice.service.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * One analytics backend the AnalyticsManager reports to.
 */
public interface AnalyticsTracker {

    void trackScreen(Activity activity, String screenName, AnalyticsManager.DeviceType deviceType);

    void trackEvent(AnalyticsManager.Event event, Bundle attributes);

    void setSessionTrackingValue(String field, String value);
}
