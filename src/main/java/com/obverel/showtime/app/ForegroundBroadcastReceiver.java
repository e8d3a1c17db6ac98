/*
 * Broadcast receiver that forwards each intent to at most one callback. Registering replaces any
 * earlier callback, and after unregistering, intents are ignored. ACTION and COMMAND are the
 * string keys for these broadcasts.
 */
package com.obverel.showtime.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ForegroundBroadcastReceiver extends BroadcastReceiver {

    public interface Callback {
        void onForegroundIntentReceived(Intent intent);
    }

    public static final String ACTION = "com.obverel.stabilenapoli.FOREGROUND_ACTION";
    public static final String COMMAND = "com.obverel.stabilenapoli.FOREGROUND_COMMAND";

    private Callback mCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reading the field once means the null check and the call see the same callback, even if
        // unregisterCallback runs in between.
        Callback callback = mCallback;
        if (callback != null) {
            callback.onForegroundIntentReceived(intent);
        }
    }

    public void registerCallback(Callback callback) { mCallback = callback; }

    public void unregisterCallback() {
        mCallback = null;
    }
}
