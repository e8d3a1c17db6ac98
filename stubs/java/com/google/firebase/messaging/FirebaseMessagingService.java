// Stands in for Firebase's com.google.firebase.messaging.FirebaseMessagingService, whose messages
// come from Google's push service, which is not here. A run or test delivers a push by starting
// the app's service with an Intent: its string extras are the message's data map. An Intent with
// ACTION_NEW_TOKEN and the extra EXTRA_TOKEN hands a new push token to onNewToken instead.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else {
                RemoteMessage.Builder builder = new RemoteMessage.Builder(getPackageName());
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value instanceof String) {
                            builder.addData(key, (String) value);
                        }
                    }
                }
                // Here onMessageReceived runs on the main thread inside onStartCommand, unlike
                // Firebase, which calls it on a background thread.
                onMessageReceived(builder.build());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
