/*
 * Presenter contract for both chat screens, which also supplies content, picture choices and
 * permission results through the interfaces it extends.
 */
package com.obverel.showtime.vipercomponent.chat;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.PermissionResultCallback;
import com.obverel.showtime.common.misc.PictureChoiceProvider;

/**
 * Presenter of the chat rooms list and of a chat room's comments.
 */
public interface ChatPresenter extends ContentSupplier, PictureChoiceProvider, PermissionResultCallback {

    void showChatDetail(String socialId);

    void startChatDetailPolling();

    void stopChatDetailPolling();

    /**
     * Reloads the comments of the chat room, keeping the scroll position.
     */
    void updateComments(String socialId);

    /**
     * Sends to the open chat room the picture named by "image_path" (a file) or "image_uri".
     */
    void sendPicture(Bundle data);

    /**
     * Text counterpart of sendPicture; it names its room explicitly instead of using the open one.
     */
    void sendComment(String socialId, String content);

    void checkAndShowTimedReview();

    void goBack();

    void showCamera();

    void showPictureDetail(String imageUrl);
}
