/*
 * Base class with empty bodies for every ChatInteractorCallback method, so a caller subclasses it
 * and overrides only the results it needs; results left without an override are dropped without
 * notice.
 */
package com.obverel.showtime.vipercomponent.chat.chatinteractor;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.chat.ChatInteractorCallback;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListPresenterModel;

/**
 * {@link ChatInteractorCallback} doing nothing, so callers override only the results they wait for.
 */
public abstract class SimpleChatInteractorCallback implements ChatInteractorCallback {

    @Override
    public void onFetchLocalChatList(FetchContentResult<ChatListPresenterModel> result) {
    }

    @Override
    public void onFetchChatListItemsFinished(ChatListPresenterModel presenterModel) {
    }

    @Override
    public void onFetchChatDetailDataFinished(FetchContentResult<ChatDetailPresenterModel> result) {
    }

    @Override
    public void onFetchChatDetailCommentsFinished(ChatDetailCommentsPresenterModel presenterModel) {
    }

    /**
     * Empty like the rest, so a subclass that does not override this never learns whether a
     * comment was sent.
     */
    @Override
    public void onSendCommentFinished(String socialId, SocialManager.ResultCode result) {
    }
}
