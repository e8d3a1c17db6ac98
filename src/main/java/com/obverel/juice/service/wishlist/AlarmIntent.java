/*
 * Adds nothing to Intent: the constructor sets only the target component, so the caller adds any
 * action or extras.
 */
package com.obverel.juice.service.wishlist;

import android.content.Context;
import android.content.Intent;

/**
 * The explicit intent a wish list reminder alarm is broadcast with, aimed at the given receiver.
 */
class AlarmIntent extends Intent {

    AlarmIntent(Context context, Class<?> receiverClass) {
        super(context, receiverClass);
    }
}
