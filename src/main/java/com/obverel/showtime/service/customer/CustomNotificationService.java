package com.obverel.showtime.service.customer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.util.Notifications;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import javax.inject.Inject;

/**
 * Job that shows a push message carrying an image: the push message service schedules it with the
 * message text under "message" and the message data (JSON with "imageUrl", optionally "itemPk" and
 * the campaign "name") under "data". The image is downloaded in the background and shown as a big
 * picture. Tapping the notification opens the target activity with the message, the image URL and
 * the item pk as extras; with the campaign add-on enabled these open the push pop-up there.
 */
public class CustomNotificationService extends JobService {

    private static final String TAG = CustomNotificationService.class.getSimpleName();

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_DATA = "data";
    private static final String PROPERTY_IMAGE_URL = "imageUrl";
    private static final String PROPERTY_ITEM_PK = "itemPk";
    private static final String PROPERTY_NAME = "name";

    @Inject
    ContentStore mContentStore;
    @Inject
    SettingStore mSettingStore;
    @Inject
    ThemeManager mThemeManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Services made by the job dispatcher have no Application of their own; the application
        // context is the app.
        ((Application) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public boolean onStartJob(final JobParameters job) {
        Bundle extras = job.getExtras();
        final String message = extras != null ? extras.getString(KEY_MESSAGE) : null;
        String data = extras != null ? extras.getString(KEY_DATA) : null;
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(data)) {
            return false;
        }

        Integer itemPk = null;
        String imageUrl = null;
        String name = null;
        try {
            JSONObject json = new JSONObject(data);
            if (!json.isNull(PROPERTY_ITEM_PK)) {
                itemPk = json.getInt(PROPERTY_ITEM_PK);
            }
            if (!json.isNull(PROPERTY_IMAGE_URL)) {
                imageUrl = json.getString(PROPERTY_IMAGE_URL);
            }
            if (!json.isNull(PROPERTY_NAME)) {
                name = json.getString(PROPERTY_NAME);
            }
        } catch (JSONException e) {
            // The message is still shown with whatever was read before the error.
            Log.w(TAG, e, "Unexpected JSON data from push message");
        }

        final Integer finalItemPk = itemPk;
        final String finalImageUrl = imageUrl;
        final String finalName = name;
        // The download must not run on the main thread; the job goes on until the notification
        // is posted.
        new Thread(() -> {
            Bitmap picture = downloadPicture(finalImageUrl);
            showNotification(message, finalItemPk, finalImageUrl, finalName, picture);
            jobFinished(job, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    private Bitmap downloadPicture(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        try {
            URLConnection connection = new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream inputStream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            // Without the picture the message is shown as plain text.
            Log.w(TAG, e, "Error downloading push image %s", imageUrl);
            return null;
        }
    }

    private void showNotification(String message, Integer itemPk, String imageUrl, String name, Bitmap picture) {
        Context context = getApplicationContext();
        int notificationId = new Random(System.nanoTime()).nextInt();
        int color = mThemeManager.getColor("app_notification_iconColor", ThemeManager.INVALID_RESOURCE_ID);

        NotificationCompat.Builder builder = Notifications.createDefaultNotificationBuilder(context,
                mContentStore.loadApplication().getName(), color, notificationId, itemPk, message,
                R.string.push_channel_id);

        Intent intent = new Intent(context, ((JuiceApplication) context).getNotificationTargetActivity());
        if (itemPk != null) {
            intent.putExtra(PROPERTY_ITEM_PK, itemPk.intValue());
        }
        if (name != null) {
            intent.putExtra(PROPERTY_NAME, name);
        }
        Boolean campaignEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_CAMPAIGN_ENABLED, Boolean.class);
        if (campaignEnabled != null && campaignEnabled) {
            // The pop-up shows the message and the image; without an item it is a plain message.
            intent.putExtra(KEY_MESSAGE, message);
            intent.putExtra(PROPERTY_IMAGE_URL, imageUrl);
            intent.putExtra("defaultPushMessage", itemPk == null);
        }
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(picture)
                            .setSummaryText(message));
        }

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(String.valueOf(message.hashCode()), notificationId, notification);
        }
    }
}
