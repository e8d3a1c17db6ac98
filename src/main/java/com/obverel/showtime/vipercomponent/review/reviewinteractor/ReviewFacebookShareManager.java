/*
 * Builds a link share from bundle keys and hands it to the Facebook share dialog of the given
 * activity. Nothing is shown when the dialog cannot show link content, and the caller is not told.
 */
package com.obverel.showtime.vipercomponent.review.reviewinteractor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares the review's link on Facebook through the share dialog, with the title and text when the
 * data carries them.
 */
public class ReviewFacebookShareManager {

    private final Activity mActivity;

    public ReviewFacebookShareManager(Activity activity) {
        mActivity = activity;
    }

    public void shareOnFacebook(Bundle data) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        String url = data.getString("com.obverel.juice.share.application.url");
        // An empty or missing URL leaves the content without a link.
        if (!TextUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }
        // Title and description are set only when their key is present, though a present key may
        // still map to null.
        if (data.containsKey("com.obverel.juice.share.title")) {
            builder.setContentTitle(data.getString("com.obverel.juice.share.title"));
        }
        if (data.containsKey("com.obverel.juice.share.content")) {
            builder.setContentDescription(data.getString("com.obverel.juice.share.content"));
        }
        // show runs only when link shares are supported; otherwise the call ends silently.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            new ShareDialog(mActivity).show(builder.build());
        }
    }
}
