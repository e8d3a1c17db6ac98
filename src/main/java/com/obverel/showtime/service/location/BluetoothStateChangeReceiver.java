/*
 * Relays Bluetooth on/off changes to the rest of the app as a foreground-action broadcast whose
 * command extra marks a Bluetooth state change.
 */
package com.obverel.showtime.service.location;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            return;
        }

        if (BluetoothAdapter.getDefaultAdapter() == null) {
            // This device does not support bluetooth
            return;
        }

        // The state is read from the adapter itself rather than from the intent's extras.
        int state = BluetoothAdapter.getDefaultAdapter().getState();
        // The transitional TURNING_ON and TURNING_OFF states are ignored, so one toggle relays one
        // broadcast once it settles.
        if ((state == BluetoothAdapter.STATE_ON) || (state == BluetoothAdapter.STATE_OFF)) {
            sendForegroundBroadcast(context);
        }
    }

    private void sendForegroundBroadcast(Context ctx) {
        Intent fgIntent = new Intent("com.obverel.stabilenapoli.FOREGROUND_ACTION");
        fgIntent.putExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND", "com.obverel.showtime.BLUETOOTH_STATE_CHANGE");
        ctx.sendBroadcast(fgIntent);
    }
}
