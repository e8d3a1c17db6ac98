/*
 * Declares the chat data operations used by the chat module: fetching the chat list and one chat's
 * details, marking a chat read, and sending comments and pictures. Results come back through
 * ChatInteractorCallback. It also holds settings for outgoing chat images.
 */
package com.obverel.showtime.vipercomponent.chat;

import android.content.ContentResolver;
import android.os.Bundle;

import java.io.File;

public interface ChatInteractor {

    String TAG = ChatInteractor.class.getSimpleName();

    /**
     * Image settings declared for implementations: a 700 px width, a sample size of 1 and a
     * quality of 80 percent.
     */
    double CHAT_IMAGE_WIDTH_PX = 700;
    int CHAT_IMAGE_SAMPLE_SIZE = 1;
    int CHAT_IMAGE_QUALITY_PERCENTAGE = 80;

    boolean hasTimedReviewToBeShown();

    void fetchChatDetailData(Bundle bundle, ChatInteractorCallback callback);

    void setChatRead(String profileSocialId, boolean isChatRead);

    void fetchChatListData(ChatInteractorCallback callback);

    void sendPicture(ContentResolver contentResolver, final File file, String socialId,
                     Bundle bundle, final ChatInteractorCallback callback);

    void storeChatCommentSocialId(String socialId);

    void sendComment(String profileSocialId, String comment, ChatInteractorCallback callback);
}
