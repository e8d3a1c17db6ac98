// Stands in for the Facebook SDK's com.facebook.share.widget.ShareDialog (Facebook's share
// screens are not here): a link is shared through the system's share chooser instead, with the
// title as subject and the title, description and link as text.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * This is true only for ShareLinkContent, whatever the device has. The SDK asks whether its
     * native or web dialog supports the type.
     */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void show(ShareLinkContent content) {
        StringBuilder text = new StringBuilder();
        for (Object part : new Object[]{content.getContentTitle(), content.getContentDescription(), content.getContentUrl()}) {
            if (part != null) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        mActivity.startActivity(Intent.createChooser(send, null));
    }
}
