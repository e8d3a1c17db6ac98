/*
 * Declares the chat module's navigation: the picture chooser, the unread count, the detail screen,
 * a timed review and the detail gallery. Dialogs, pictures and permission requests come from the
 * two inherited interfaces.
 */
package com.obverel.showtime.vipercomponent.chat;

import android.os.Bundle;

import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.util.Constants;

public interface ChatRouter extends DialogProvider, PictureProvider {

    String TAG = ChatRouter.class.getSimpleName();

    /**
     * Drawn once from the shared counter when the interface is initialized, so it differs from
     * codes drawn later from the same counter.
     */
    int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = Constants.PERMISSION_REQUEST_CODE_GENERATOR.incrementAndGet();

    void showChoosePicture(String imagePath);

    void hideChoosePicture();

    void showUnreadChatCount(int count);

    void showChatDetail();

    void showTimedReview();

    void showChatDetailGallery(Bundle componentParams);

    @Override
    void askPermissions(String[] permissions, int requestCode);
}
