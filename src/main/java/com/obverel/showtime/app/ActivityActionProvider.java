package com.obverel.showtime.app;

import android.content.Intent;

/**
 * Activity actions that routers may trigger without holding the activity itself.
 */
public interface ActivityActionProvider {

    /**
     * Starts an activity for the intent, or tells the user when no app can handle it.
     */
    void startActionActivity(Intent intent);

    /**
     * Performs the activity's back navigation.
     */
    void goBack();
}
