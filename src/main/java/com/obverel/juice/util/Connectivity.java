/*
 * Static helper with a private constructor that reads the network state and registers nothing, so
 * each call reports the state at that moment.
 */
package com.obverel.juice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before calling the content host or the web services.
 */
public final class Connectivity {

    private Connectivity() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnectivityAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
