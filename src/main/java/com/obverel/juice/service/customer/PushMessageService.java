/*
 * Handles Firebase Cloud Messaging events: new registration tokens and incoming data messages. On
 * a new token it looks up the customer stored for the current application and registers the device
 * with that customer's key, or without a key when no customer is stored. A data message is acted
 * on only when it carries both a non-empty "message" text and a non-empty "data" JSON string, and
 * that JSON supplies an optional item key and image URL. Messages with an image are handed to a
 * scheduled job. All other messages become a notification that opens the application's
 * notification target activity.
 */
package com.obverel.juice.service.customer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obverel.juice.R;
import com.obverel.juice.app.ContentApplicationComponent;
import com.obverel.juice.app.CustomNotificationApplicationComponent;
import com.obverel.juice.app.CustomerApplicationComponent;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.model.Customer;
import com.obverel.juice.util.Log;
import com.obverel.juice.util.Notifications;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service used to handle Firebase messages.
 */
public class PushMessageService extends FirebaseMessagingService {
    private static final String TAG = PushMessageService.class.getSimpleName();

    private static final String PROPERTY_IMAGE_URL = "imageUrl";
    private static final String PROPERTY_ITEM_PK = "itemPk";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_DATA = "data";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, token);

        JuiceApplication application = (JuiceApplication) getApplicationContext();

        // Both casts apply to the same component object, so that object must implement both
        // interfaces or a ClassCastException is thrown.
        CustomerApplicationComponent customerApplicationComponent = (CustomerApplicationComponent) application.getComponent();
        ContentApplicationComponent contentApplicationComponent = (ContentApplicationComponent) application.getComponent();

        Customer customer = customerApplicationComponent.getCustomerStore()
                .load(contentApplicationComponent.getContentStore().loadApplication());

        // When no customer is stored, the device is registered with a null customer key.
        Integer customerPk = customer != null ? customer.getPk() : null;
        DeviceRegistrationService.startService(this, token, customerPk);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();

        String pushMessage = data.get(KEY_MESSAGE);
        // A message without text is dropped, and no notification is shown.
        if (TextUtils.isEmpty(pushMessage))
            return;

        Log.d(TAG, "%s = %s", KEY_MESSAGE, pushMessage);

        String extraData = data.get(KEY_DATA);
        // The data string is also required, even though the item key and image URL inside it are
        // optional.
        if (TextUtils.isEmpty(extraData))
            return;

        Log.d(TAG, "%s = %s", KEY_DATA, extraData);

        Integer itemPk = null;
        String imageUrl = null;

        try {
            JSONObject json = new JSONObject(extraData);
            if (!json.isNull(PROPERTY_ITEM_PK)) {
                // A present but non-numeric item key throws JSONException, and any value read
                // before the failure is kept.
                itemPk = json.getInt(PROPERTY_ITEM_PK);
            }
            if (!json.isNull(PROPERTY_IMAGE_URL)) {
                imageUrl = json.getString(PROPERTY_IMAGE_URL);
            }
        } catch (JSONException e) {
            // Parse errors are only logged; with no image URL recovered, the message falls back to
            // a plain notification.
            Log.w(TAG, "Unexpected JSON data from push message", e);
        }


        // Messages with an image are rendered by the custom notification service
        if (!TextUtils.isEmpty(imageUrl)) {
            startCustomNotificationService(pushMessage, extraData);
        } else {
            createNotification(itemPk, pushMessage);
        }
    }

    protected final void startCustomNotificationService(String message, String data) {

        CustomNotificationApplicationComponent component = (CustomNotificationApplicationComponent) ((JuiceApplication) getApplicationContext()).getComponent();

        // The job's service class is supplied by the application component, so each application
        // decides which service renders image messages.
        Class serviceClass = component.getCustomNotificationService();

        Bundle extras = new Bundle();
        extras.putString(KEY_MESSAGE, message);
        // The raw data JSON is passed on unparsed, so the job receives the same item key and image
        // URL that onMessageReceived read.
        extras.putString(KEY_DATA, data);

        GooglePlayDriver driver = new GooglePlayDriver(this);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);

        // The tag appends the current time in milliseconds; two messages scheduled within the same
        // millisecond would therefore share a tag.
        dispatcher.schedule(
                dispatcher.newJobBuilder()
                        .setService(serviceClass)
                        .setTag(serviceClass.getSimpleName() + "-" + System.currentTimeMillis())
                        .setExtras(extras)
                        .build());
    }

    private void createNotification(Integer itemPk, String message) {

        Class<?> activityClass = ((JuiceApplication) getApplicationContext()).getNotificationTargetActivity();

        Intent resultIntent = new Intent(this, activityClass);
        if (null != itemPk) {
            // Without an item key, the activity is opened with no ITEM_PK extra.
            resultIntent.putExtra("ITEM_PK", itemPk);
        }

        ContentApplicationComponent component = (ContentApplicationComponent) ((JuiceApplication) getApplicationContext()).getComponent();

        // Each call seeds a new generator with the current nanoTime and draws a random id, so
        // successive notifications normally get different ids.
        int notificationId = new Random(System.nanoTime()).nextInt();

        // The notification title is the name of the application loaded from the content store.
        Notification notification = Notifications.createDefaultNotificationBuilder(
                this, component.getContentStore().loadApplication().getName(), notificationId, itemPk, message,
                R.string.push_channel_id).build();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and in that case the notification is silently skipped.
        if (null != manager) {
            // Android identifies a notification by its tag and id together, so two identical texts
            // share the tag derived from hashCode but still stay apart through their random ids.
            manager.notify(String.valueOf(message.hashCode()), notificationId, notification);
        }
    }

}
