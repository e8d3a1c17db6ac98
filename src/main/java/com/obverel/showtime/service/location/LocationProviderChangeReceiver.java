/*
 * Relays every location-provider change broadcast as a foreground-action broadcast whose command
 * extra marks a location provider state change; intents with any other action are ignored.
 */
package com.obverel.showtime.service.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

public class LocationProviderChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
            return;
        }

        // No provider state is checked, so each matching intent is relayed.
        sendForegroundBroadcast(context);
    }

    private void sendForegroundBroadcast(Context ctx) {
        Intent fgIntent = new Intent("com.obverel.stabilenapoli.FOREGROUND_ACTION");
        fgIntent.putExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND", "com.obverel.showtime.LOCATION_PROVIDER_STATE_CHANGE");
        ctx.sendBroadcast(fgIntent);
    }
}
