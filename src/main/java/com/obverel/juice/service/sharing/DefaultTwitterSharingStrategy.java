/*
 * Builds a tweet for ShareManagerImpl.shareOnTwitter. It picks an image URL, falling back to the
 * placeholder, and derives a file name from it for caching. It then composes the text from either
 * the precompiled text or the title and content, followed by the account name and the application
 * URL. The image URL and file name are returned under IMAGE_URL and EXTRA_STREAM, which
 * shareOnTwitter reads to attach a cached copy.
 */
package com.obverel.juice.service.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

class DefaultTwitterSharingStrategy implements SharingStrategy {
    @Override
    public Bundle process(Bundle input) {
        Bundle output = new Bundle();
        String imageUrl = input.getString(ShareManager.Data.IMAGE_URL);
        if (imageUrl == null) {
            imageUrl = Sharing.getPlaceholderImageUrl();
        }

        if (imageUrl != null) {
            output.putString(ShareManager.Data.IMAGE_URL, imageUrl);
            int beginIndex = imageUrl.lastIndexOf(File.separator) + 1;
            int endIndex = imageUrl.indexOf("&");
            output.putString(Intent.EXTRA_STREAM, imageUrl.substring(beginIndex,
                endIndex == -1 ? imageUrl.length() : endIndex));
        }

        // ShareManagerImpl fills this key with the configured Twitter account before calling, so
        // it is appended after the text.
        String twitterUser = input.getString(ShareManager.Data.APPLICATION_NAME);

        if (input.containsKey(ShareManager.Data.PRECOMPILED_TEXT)) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(input.getString(ShareManager.Data.PRECOMPILED_TEXT));
            if (!TextUtils.isEmpty(twitterUser)) {
                stringBuilder.append(" ");
                stringBuilder.append(twitterUser);
            }
            stringBuilder.append(" ");
            stringBuilder.append(input.getString(ShareManager.Data.APPLICATION_URL));
            output.putString(Intent.EXTRA_TEXT, stringBuilder.toString());
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(input.getString(ShareManager.Data.TITLE));

            String itemSummary = input.getString(ShareManager.Data.CONTENT);
            if (!TextUtils.isEmpty(itemSummary)) {
                stringBuilder.append(" - ");
                stringBuilder.append(itemSummary);
            }

            stringBuilder.append(".");
            if (!TextUtils.isEmpty(twitterUser)) {
                stringBuilder.append(" ");
                stringBuilder.append(twitterUser);
            }

            stringBuilder.append(" ");
            stringBuilder.append(input.getString(ShareManager.Data.APPLICATION_URL));

            output.putString(Intent.EXTRA_TEXT, stringBuilder.toString());
        }

        return output;
    }
}
