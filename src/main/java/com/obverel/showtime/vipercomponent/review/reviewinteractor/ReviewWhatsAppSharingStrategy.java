package com.obverel.showtime.vipercomponent.review.reviewinteractor;

import android.content.Intent;
import android.os.Bundle;

import com.obverel.juice.service.sharing.SharingStrategy;

class ReviewWhatsAppSharingStrategy implements SharingStrategy {

    @Override
    public Bundle process(final Bundle data) {

        Bundle intentData = new Bundle();

        // Unlike the email strategy, EXTRA_TEXT is set even when the content is null or empty.
        String actMessage = data.getString("com.obverel.juice.share.content");

        intentData.putString(Intent.EXTRA_TEXT, actMessage);

        return intentData;
    }

}
