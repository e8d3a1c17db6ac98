/*
 * Callbacks through which the chat interactor reports its asynchronous work: the chat list, either
 * as stored data after a server error or as fresh rooms; a room's data and its comments as two
 * separate results; and the outcome of sending a text or picture comment.
 */
package com.obverel.showtime.vipercomponent.chat;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListPresenterModel;

/**
 * Results of the chat interactor, delivered on the main thread.
 */
public interface ChatInteractorCallback {

    /**
     * The chat rooms as last stored, when the server could not be asked.
     */
    void onFetchLocalChatList(FetchContentResult<ChatListPresenterModel> result);

    /**
     * The chat rooms as the server has them now.
     */
    void onFetchChatListItemsFinished(ChatListPresenterModel presenterModel);

    void onFetchChatDetailDataFinished(FetchContentResult<ChatDetailPresenterModel> result);

    void onFetchChatDetailCommentsFinished(ChatDetailCommentsPresenterModel presenterModel);

    /**
     * One callback ends both text and picture sends; socialId tells which room the result belongs
     * to.
     */
    void onSendCommentFinished(String socialId, SocialManager.ResultCode result);
}
