/*
 * Copies the shared content string into EXTRA_TEXT and nothing else, so the title and other keys
 * are dropped. Missing content yields a null extra.
 */
package com.obverel.showtime.vipercomponent.review.reviewinteractor;

import android.content.Intent;
import android.os.Bundle;

import com.obverel.juice.service.sharing.SharingStrategy;

class ReviewTwitterSharingStrategy implements SharingStrategy {

    @Override
    public Bundle process(final Bundle data) {

        Bundle intentData = new Bundle();

        intentData.putString(Intent.EXTRA_TEXT, data.getString("com.obverel.juice.share.content"));

        return intentData;
    }
}
