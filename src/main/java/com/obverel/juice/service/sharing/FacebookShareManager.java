/*
 * Shares a link through the Facebook SDK share dialog. Title, URL and description are set only
 * when their keys are present. The image uses IMAGE_URL or, failing that, the placeholder, and is
 * left unset when neither exists. The dialog shows only when the SDK reports that link content can
 * be shown. ShareManagerImpl puts the deep link into the bundle before calling shareOnFacebook,
 * and it forwards activity results through onActivityResult.
 */
package com.obverel.juice.service.sharing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class FacebookShareManager {

    private Activity activity;
    /**
     * Created once per instance; onActivityResult hands results to it, so the host activity must
     * route its results here for the SDK to receive them.
     */
    private CallbackManager callbackManager;

    public FacebookShareManager(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    public void shareOnFacebook(Bundle data) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (data.containsKey(ShareManager.Data.TITLE)) {
            builder.setContentTitle(data.getString(ShareManager.Data.TITLE));
        }
        if (data.containsKey(ShareManager.Data.APPLICATION_URL)) {
            builder.setContentUrl(Uri.parse(data.getString(ShareManager.Data.APPLICATION_URL)));
        }
        if (data.containsKey(ShareManager.Data.CONTENT)) {
            builder.setContentDescription(data.getString(ShareManager.Data.CONTENT));
        }

        String imageUrl = data.getString(ShareManager.Data.IMAGE_URL, null);
        if (imageUrl == null) {
            imageUrl = Sharing.getPlaceholderImageUrl();
        }

        if (imageUrl != null) {
            builder.setImageUrl(Uri.parse(imageUrl));
        }

        ShareLinkContent content = builder.build();
        ShareDialog dialog = new ShareDialog(activity);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            dialog.show(content);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
