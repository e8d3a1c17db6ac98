/*
 * Turns the shared title and content in the incoming bundle into email intent extras, used as the
 * subject and body.
 */
package com.obverel.showtime.vipercomponent.review.reviewinteractor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.service.sharing.SharingStrategy;

class ReviewEmailSharingStrategy implements SharingStrategy {

    @Override
    public Bundle process(final Bundle data) {

        Bundle intentData = new Bundle();

        String title = data.getString("com.obverel.juice.share.title");

        // A missing title becomes an empty subject, so EXTRA_SUBJECT is always present.
        if (title == null) title = "";

        intentData.putString(Intent.EXTRA_SUBJECT, title);

        StringBuilder sb = new StringBuilder();

        String actMessage = data.getString("com.obverel.juice.share.content");

        if (!TextUtils.isEmpty(actMessage)) {
            sb.append(actMessage);
        }
        // The builder holds at most the content string, so the body is added only when the content
        // is non-empty.
        if (sb.length() > 0) {
            intentData.putString(Intent.EXTRA_TEXT, sb.toString());
        }

        return intentData;
    }

}
