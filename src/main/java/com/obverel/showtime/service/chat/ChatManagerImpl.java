package com.obverel.showtime.service.chat;

import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.service.social.SimpleSocialManagerCallback;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.model.Chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the comment counts of the application's chat rooms from the social web service and keeps
 * them in the {@link ChatStore}. A room seen for the first time counts as read; a room whose count
 * grew since the last fetch becomes unread until it is opened.
 */
public class ChatManagerImpl implements ChatManager {

    private final ChatStore mChatStore;
    private final SocialManager mSocialManager;

    /**
     * Social ids of the rooms fetched last, so the stored rooms can be counted when a fetch fails.
     */
    private final List<String> mKnownSocialIds = new ArrayList<>();

    /**
     * The content store is not kept: the social manager names the application itself.
     */
    public ChatManagerImpl(ContentStore contentStore, ChatStore chatStore, SocialManager socialManager) {
        mChatStore = chatStore;
        mSocialManager = socialManager;
    }

    @Override
    public void fetchAndStoreChatRooms(final Callback callback) {
        mSocialManager.getCommentCounts(new SimpleSocialManagerCallback() {
            @Override
            public void onGetCommentCountsFinished(CommentCount[] commentCounts,
                                                   SocialManager.ResultCode resultCode, String message) {
                if (resultCode != SocialManager.ResultCode.OK || commentCounts == null) {
                    callback.onFetchAndStoreChatRoomsFinished(new FetchContentResult<>(null,
                            new Exception("Chat rooms not fetched: " + resultCode + " " + message)));
                    callback.onUpdateChatRoomsWithMessageCountFinished(countStoredUnreadChats());
                    return;
                }
                callback.onFetchAndStoreChatRoomsFinished(
                        new FetchContentResult<>(storeChatRooms(commentCounts), null));
            }
        });
    }

    private ChatRooms storeChatRooms(CommentCount[] commentCounts) {
        List<Chat> chats = new ArrayList<>();
        mKnownSocialIds.clear();
        for (CommentCount commentCount : commentCounts) {
            String socialId = commentCount.getSocialId();
            Chat chat = mChatStore.getChat(socialId);
            if (chat == null) {
                chat = new Chat(socialId);
            } else if (commentCount.getCount() > chat.getCommentCount()) {
                chat.setRead(false);
            }
            chat.setCommentCount(commentCount.getCount());
            mChatStore.saveChat(chat);
            mKnownSocialIds.add(socialId);
            chats.add(chat);
        }
        return new ChatRooms(chats);
    }

    private int countStoredUnreadChats() {
        List<Chat> chats = new ArrayList<>();
        for (String socialId : mKnownSocialIds) {
            Chat chat = mChatStore.getChat(socialId);
            if (chat != null) {
                chats.add(chat);
            }
        }
        return new ChatRooms(chats).getUnreadChatCount();
    }
}
