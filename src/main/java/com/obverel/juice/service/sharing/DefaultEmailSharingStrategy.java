/*
 * Converts share data into email extras: the title becomes the subject, and the content,
 * application URL and application name are joined into the body. ShareManagerImpl.shareByEmail
 * reads these two extras to fill the email intent.
 */
package com.obverel.juice.service.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

class DefaultEmailSharingStrategy implements SharingStrategy {
    @Override
    public Bundle process(Bundle input) {
        Bundle output = new Bundle();

        String subject = input.getString(ShareManager.Data.TITLE);
        // A missing title still yields a subject entry, as an empty string.
        if (subject == null) {
            subject = "";
        }

        output.putString(Intent.EXTRA_SUBJECT, subject);

        StringBuilder textBuilder = new StringBuilder();

        String content = input.getString(ShareManager.Data.CONTENT);
        if (!TextUtils.isEmpty(content)) {
            textBuilder.append(content);
        }

        String url = input.getString(ShareManager.Data.APPLICATION_URL);
        if (!TextUtils.isEmpty(url)) {
            // A blank line goes in only after something was already written, so empty parts leave
            // no stray breaks; e.g. content "A" and name "B" with no URL give "A\n\nB".
            if (textBuilder.length() > 0) {
                textBuilder.append("\n\n");
            }
            textBuilder.append(url);
        }

        String name = input.getString(ShareManager.Data.APPLICATION_NAME);
        if (!TextUtils.isEmpty(name)) {
            if (textBuilder.length() > 0) {
                textBuilder.append("\n\n");
            }
            textBuilder.append(name);
        }

        // When every part is empty, no text extra is put, and shareByEmail then adds no body.
        if (textBuilder.length() > 0) {
            output.putString(Intent.EXTRA_TEXT, textBuilder.toString());
        }

        return output;
    }
}
