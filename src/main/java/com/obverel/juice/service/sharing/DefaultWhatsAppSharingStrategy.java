/*
 * Composes one WhatsApp message from the share data and returns it under EXTRA_TEXT, which
 * shareOnWhatsApp puts on the send intent. The title always leads and the application URL always
 * ends the message, joined by " - ".
 */
package com.obverel.juice.service.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

class DefaultWhatsAppSharingStrategy implements SharingStrategy {
    @Override
    public Bundle process(Bundle input) {
        Bundle output = new Bundle();

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(input.getString(ShareManager.Data.TITLE));

        // When its key is present, precompiled text takes the place of the content, giving
        // "<title> - <precompiled> - <url>".
        if (input.containsKey(ShareManager.Data.PRECOMPILED_TEXT)) {
            String shareTextToAppend = input.getString(ShareManager.Data.PRECOMPILED_TEXT);
            messageBuilder.append(" - ");
            messageBuilder.append(shareTextToAppend);
            messageBuilder.append(" - ");
            messageBuilder.append(input.getString(ShareManager.Data.APPLICATION_URL));
        } else {
            String content = input.getString(ShareManager.Data.CONTENT);
            if (!TextUtils.isEmpty(content)) {
                messageBuilder.append(" - ");
                messageBuilder.append(content);
                messageBuilder.append(" - ");
                messageBuilder.append(input.getString(ShareManager.Data.APPLICATION_URL));
            } else {
                messageBuilder.append(" - ");
                messageBuilder.append(input.getString(ShareManager.Data.APPLICATION_URL));
            }
        }

        output.putString(Intent.EXTRA_TEXT, messageBuilder.toString());
        return output;
    }
}
