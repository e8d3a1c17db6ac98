/*
 * Declares the asynchronous comment operations and their result codes. Every outcome, including
 * offline, is delivered through the callback method named after the operation.
 */
package com.obverel.juice.service.social;

import android.os.Bundle;

/**
 * Comments on the application's contents, each content named by its social
 * id. Results arrive through a SocialManagerCallback.
 */
public interface SocialManager {

    /**
     * OK is the only success value.
     */
    enum ResultCode {
        OK,
        NETWORK_NOT_AVAILABLE,
        USER_NOT_VALIDATED,
        USER_NOT_ENABLED,
        /**
         * Single catch-all failure code; unlike orders and seasons, there is no separate
         * generic-error value.
         */
        DEFAULT_ERROR,
    }

    /**
     * Lists the comments of one content; the result goes to onGetCommentsFinished.
     */
    void getComments(String socialId, SocialManagerCallback callback);

    /**
     * Fetches how many comments each content of the application has.
     */
    void getCommentCounts(SocialManagerCallback callback);

    /**
     * Posts a text comment of the current customer.
     */
    void insertComment(String socialId, String text, SocialManagerCallback callback);

    /**
     * Uploads a picture (the "imageData" bytes of the bundle, its other entries going along as
     * form fields) and posts it as a comment of the current customer.
     */
    void insertCommentPicture(String socialId, Bundle pictureData, SocialManagerCallback callback);
}
