/*
 * Keeps the push token in the private SharedPreferences file "device.prefs" under a single key, so
 * it survives app restarts. Each method opens the file through the given Context on every call.
 */
package com.obverel.juice.model.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token of this device, kept once the web service has registered it.
 */
public final class Device {

    private static final String PREFS = "device.prefs";
    private static final String PREF_DEVICE_TOKEN = "deviceToken";

    private Device() {
    }

    /**
     * @return the registered token, or null before the first registration
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_DEVICE_TOKEN, null);
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply() writes to disk in the background. A getDeviceToken call right after still sees
        // the new value, because SharedPreferences updates its in-memory copy at once.
        prefs.edit().putString(PREF_DEVICE_TOKEN, deviceToken).apply();
    }
}
