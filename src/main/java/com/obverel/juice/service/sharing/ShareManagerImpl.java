/*
 * Routes a share request to Facebook, Twitter, WhatsApp, email or the clipboard. Facebook gets a
 * deep link built at once. The other paths first shorten a link on a background ShortenUrlTask,
 * whose callback runs back on the UI thread. The callback hands the data to a SharingStrategy,
 * whose returned extras fill the launch intent; the platform's default strategy is used when none
 * is given. Twitter and WhatsApp are first checked for an installed app, and a store dialog is
 * shown instead when none is found. The host activity must forward onActivityResult so that
 * Twitter results reach the stored callback and all other results reach the Facebook manager.
 */
package com.obverel.juice.service.sharing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obverel.juice.R;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.FileUtils;
import com.obverel.juice.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class ShareManagerImpl implements ShareManager {

    /**
     * Tags the Twitter activity launch so its result can be told apart from those handled by the
     * Facebook manager.
     */
    private static final int TWITTER_REQUEST_CODE = 64010;

    private Activity activity;
    private FacebookShareManager facebookShareManager;
    /**
     * Set on every share call and read when the Twitter result arrives, so it refers to the most
     * recent request.
     */
    private SharingResultCallback sharingResultCallback;

    public ShareManagerImpl(Activity activity) {
        this.activity = activity;
        facebookShareManager = new FacebookShareManager(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than the Twitter one is passed to the Facebook manager.
        if (requestCode != TWITTER_REQUEST_CODE) {
            facebookShareManager.onActivityResult(requestCode, resultCode, data);
        } else if (sharingResultCallback != null) {
            // A result code other than canceled or OK leaves the result null, and the callback
            // still receives it, with no data.
            SharingResultCallback.SharingResult sharingResult = null;

            if (resultCode == Activity.RESULT_CANCELED) {
                sharingResult = SharingResultCallback.SharingResult.CANCELED;
            } else if (resultCode == Activity.RESULT_OK) {
                sharingResult = SharingResultCallback.SharingResult.SUCCEEDED;
            }

            sharingResultCallback.onSharingResultFinished(sharingResult, null, Platform.TWITTER);
        }
    }

    @Override
    public void share(Platform platform, Bundle data) {
        share(platform, data, null);
    }

    @Override
    public void share(Platform platform, Bundle data, SharingStrategy sharingStrategy) {
        share(platform, data, sharingStrategy, null);
    }

    /**
     * Stores the callback first, then dispatches. Except for Facebook and for email with a custom
     * strategy, the work finishes later in a ShortenUrlTask callback, after this method has
     * returned.
     */
    private void share(Platform platform,
                       Bundle data,
                       final SharingStrategy sharingStrategy,
                       SharingResultCallback sharingResultCallback) {
        this.sharingResultCallback = sharingResultCallback;

        switch (platform) {
            case FACEBOOK:
                // The deep link overwrites APPLICATION_URL in the caller's bundle before the
                // Facebook manager reads it.
                data.putString(Data.APPLICATION_URL, extractDeepLink(data));
                shareOnFacebook(data);
                break;

            case TWITTER:
                final Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                // The image type is used to query for Twitter apps that accept a shared image, and
                // the same intent is launched later.
                twitterIntent.setType("image/*");

                final ComponentName twitterComponentName = queryTwitterActivities(twitterIntent);

                if (twitterComponentName == null) {
                    showTwitterDownloadDialog();
                    return;
                }

                // The strategy works on a new bundle holding the caller's entries but not the
                // image and thumbnail URLs, so the default strategy falls back to the placeholder
                // image. APPLICATION_NAME is then replaced by the configured Twitter account.
                final Bundle shareTwitterData = new Bundle();
                shareTwitterData.putAll(data);
                shareTwitterData.remove(Data.IMAGE_URL);
                shareTwitterData.remove(Data.THUMBNAIL_URL);

                shareTwitterData.putString(Data.APPLICATION_NAME, ManagerFactory
                    .getInstance()
                    .getMetaData()
                    .getValue("com.obverel.juice.contentTwitterUser", String.class));

                // The deep link is what gets shortened, and the short form is put into
                // shareTwitterData under APPLICATION_URL before the callback runs.
                String url = extractDeepLink(data);
                new ShortenUrlTask(new ShortenUrlTask.ShortenUrlCallback() {
                    @Override
                    public void onShortenUrlFinished(Bundle shortenData) {
                        if (sharingStrategy == null) {
                            shareOnTwitter(twitterComponentName, twitterIntent, shortenData, new DefaultTwitterSharingStrategy());
                        } else {
                            shareOnTwitter(twitterComponentName, twitterIntent, shortenData, sharingStrategy);
                        }
                    }
                }, url).execute(shareTwitterData);
                break;

            case WHATSAPP:
                final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Pinning the package makes the query below find only WhatsApp activities, so an
                // empty result means it is not installed.
                whatsappIntent.setPackage("com.whatsapp");

                if (!queryWhatsAppActivities(whatsappIntent)) {
                    showWhatsAppDownloadDialog();
                    return;
                }

                // The sharing URL is built now, on the UI thread. The caller's own bundle goes to
                // the task and receives the shortened URL under APPLICATION_URL.
                new ShortenUrlTask(new ShortenUrlTask.ShortenUrlCallback() {
                    @Override
                    public void onShortenUrlFinished(Bundle shortenData) {
                        if (sharingStrategy == null) {
                            shareOnWhatsApp(whatsappIntent,
                                shortenData,
                                new DefaultWhatsAppSharingStrategy());
                        } else {
                            shareOnWhatsApp(whatsappIntent,
                                shortenData,
                                sharingStrategy);
                        }
                    }
                }, formatSharingUrl(data)).execute(data);
                break;

            case EMAIL:
                // Only the default email strategy waits for a shortened URL; a custom strategy
                // gets the bundle as passed, right away.
                if (sharingStrategy == null) {
                    new ShortenUrlTask(new ShortenUrlTask.ShortenUrlCallback() {
                        @Override
                        public void onShortenUrlFinished(Bundle data) {
                            shareByEmail(data, new DefaultEmailSharingStrategy());
                        }
                    }, formatSharingUrl(data)).execute(data);
                } else {
                    shareByEmail(data, sharingStrategy);
                }
                break;

            case URL:
                // Copies the shortened URL; if shortening fails, whatever APPLICATION_URL the
                // bundle already held is copied.
                new ShortenUrlTask(new ShortenUrlTask.ShortenUrlCallback() {
                    @Override
                    public void onShortenUrlFinished(Bundle data) {
                        copyUrlInClipboard(data);
                    }
                }, formatSharingUrl(data)).execute(data);
                break;
        }
    }

    private void shareOnFacebook(Bundle data) {
        facebookShareManager.shareOnFacebook(data);
    }

    /**
     * Returns the first resolved activity whose package is in the fixed list of Twitter clients,
     * in the order the package manager lists them, or null when none matches.
     */
    private ComponentName queryTwitterActivities(Intent twitterIntent) {
        PackageManager packageManager = activity.getPackageManager();

        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(twitterIntent, 0);
        List<String> possibleTwitterPackageNames = Arrays.asList(
            "com.twitter.android",
            "com.handmark.tweetcaster",
            "com.thedeck.android",
            "jp.r246.twicca",
            "com.twidroid");

        for (ResolveInfo resolveInfo : resolvedInfoList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (possibleTwitterPackageNames.contains(activityInfo.packageName)) {
                return new ComponentName(activityInfo.packageName, activityInfo.name);
            }
        }

        return null;
    }

    /**
     * Shows a non-cancelable dialog whose positive button opens a store search for Twitter and
     * whose negative button just dismisses it.
     */
    private void showTwitterDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(activity.getString(R.string.download_twitter_app)).setCancelable(false)
            .setPositiveButton(activity.getString(R.string.google_play), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=twitter"));
                    activity.startActivity(intent);
                }
            })
            .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        builder.create().show();
    }

    /**
     * Runs in the shortening callback; the strategy's output supplies the text and, optionally,
     * the image to attach.
     */
    private void shareOnTwitter(ComponentName twitterComponentName,
                                Intent twitterIntent,
                                Bundle data,
                                SharingStrategy sharingStrategy) {

        if (twitterComponentName == null) {
            return;
        }

        Bundle shareData = sharingStrategy.process(data);

        String imageUrl = shareData.getString(ShareManager.Data.IMAGE_URL);
        // An image is attached only when the strategy gave both a URL and a file name and caching
        // returned a file; otherwise the tweet goes out as text only.
        if (imageUrl != null) {
            String imageName = shareData.getString(Intent.EXTRA_STREAM);
            if (imageName != null) {
                File imageFile = FileUtils.cacheRemoteImage(activity, imageUrl, imageName);
                if (imageFile != null) {
                    twitterIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                }
            }
        }

        twitterIntent.putExtra(Intent.EXTRA_TEXT, shareData.getString(Intent.EXTRA_TEXT));
        // Restricting the intent to the chosen package and launching it with the Twitter request
        // code sends the result back through onActivityResult.
        twitterIntent.setPackage(twitterComponentName.getPackageName());
        activity.startActivityForResult(twitterIntent, TWITTER_REQUEST_CODE);
    }

    /**
     * True when at least one activity can handle the intent; the caller pins the package first, so
     * this tests for that one app.
     */
    private boolean queryWhatsAppActivities(Intent whatsappIntent) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(whatsappIntent, 0);

        return !resolvedInfoList.isEmpty();
    }

    /**
     * The same dialog as for Twitter, but it searches the store for WhatsApp.
     */
    private void showWhatsAppDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(activity.getString(R.string.download_whatsapp_app)).setCancelable(false)
            .setPositiveButton(activity.getString(R.string.google_play), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=whatsapp"));
                    activity.startActivity(intent);
                }
            })
            .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        builder.create().show();
    }

    /**
     * Launched with startActivity, so no result comes back for WhatsApp shares.
     */
    private void shareOnWhatsApp(Intent whatsappIntent,
                                 Bundle data,
                                 SharingStrategy sharingStrategy) {

        Bundle shareData = sharingStrategy.process(data);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareData.getString(Intent.EXTRA_TEXT));
        activity.startActivity(whatsappIntent);
    }

    /**
     * The strategy is expected to return a subject under EXTRA_SUBJECT; the body is added only
     * when EXTRA_TEXT is present.
     */
    private void shareByEmail(Bundle data, SharingStrategy sharingStrategy) {
        Bundle shareData = sharingStrategy.process(data);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareData.getString(Intent.EXTRA_SUBJECT));

        if (shareData.containsKey(Intent.EXTRA_TEXT)) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, shareData.getString(Intent.EXTRA_TEXT));
        }

        // SENDTO with a bare mailto: URI limits the chooser to email apps and leaves the
        // recipients empty.
        emailIntent.setData(Uri.parse("mailto:"));
        activity.startActivity(Intent.createChooser(
            emailIntent, activity.getString(R.string.EmailBy)));
    }

    private String formatSharingUrl(Bundle data) {
        MetaData metaData = ManagerFactory.getInstance().getMetaData();
        String host = metaData.getValue("com.obverel.juice.sharingHost", String.class);
        String port = metaData.getValue("com.obverel.juice.sharingPort", String.class);

        if (!TextUtils.isEmpty(port)) {
            host = host + ":" + port;
        }

        return String.format("http://" + host + activity.getString(R.string.sharing_path),
            data.getString("com.obverel.juice.itemPk"));
    }

    private void copyUrlInClipboard(Bundle data) {
        String url = data.getString(ShareManager.Data.APPLICATION_URL);

        // Before Honeycomb only the text clipboard exists; later versions go through the ClipData
        // overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboardManager =
                (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(url);
        } else {
            copyUrlInClipboard(url);
        }

        // The confirmation toast shows on both paths.
        Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyUrlInClipboard(String url) {
        android.content.ClipboardManager clipboardManager =
            (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText(activity.getString(R.string.Url), url);
        clipboardManager.setPrimaryClip(clipData);
    }

    private String extractDeepLink(Bundle data) {
        String itemPk = data.getString("com.obverel.juice.itemPk");
        MetaData metaData = ManagerFactory.getInstance().getMetaData();
        String sharingAppUrl = metaData.getValue("com.obverel.juice.sharingAppUrl", String.class);
        String imageUrl = data.getString("com.obverel.juice.imageUrl");

        if (imageUrl == null) {
            imageUrl = Sharing.getPlaceholderImageUrl();
        }

        // Encoding makes the URLs usable as query values inside the deep link. Every Java platform
        // must support UTF-8, so the catch only logs.
        try {
            sharingAppUrl = URLEncoder.encode(sharingAppUrl, "UTF-8");
            if (imageUrl != null) {
                imageUrl = URLEncoder.encode(imageUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), e, e.getMessage());
        }

        // Host and optional port are joined the same way as in formatSharingUrl.
        String host = metaData.getValue("com.obverel.juice.sharingHost", String.class);
        String port = metaData.getValue("com.obverel.juice.sharingPort", String.class);
        if (!TextUtils.isEmpty(port)) {
            host = host + ":" + port;
        }

        String path = metaData.getValue("com.obverel.juice.deepLinkPath", String.class);
        // Template placeholders: {1} item pk, {2} app url, {3} image url
        return ("http://" + host + path)
            .replace("{1}", itemPk)
            .replace("{2}", sharingAppUrl)
            .replace("{3}", imageUrl == null ? "" : imageUrl);
    }

    /**
     * Receives the outcome of a share. Only the Twitter path reports here, with CANCELED,
     * SUCCEEDED or null, and with no data.
     */
    public interface SharingResultCallback {

        enum SharingResult {
            SUCCEEDED,
            CANCELED,
            FAILED
        }

        void onSharingResultFinished(SharingResult sharingResult, Bundle data, Platform sharingPlatform);
    }
}
