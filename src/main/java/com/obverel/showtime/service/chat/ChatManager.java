package com.obverel.showtime.service.chat;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.model.Chat;

import java.util.List;

/**
 * Keeps the chat rooms of the application and their unread state up to date.
 */
public interface ChatManager {

    String TAG = ChatManager.class.getSimpleName();

    /**
     * Told when the chat rooms have been fetched and stored.
     */
    interface Callback {

        /**
         * The fetched rooms, or the error that stopped the fetch.
         */
        void onFetchAndStoreChatRoomsFinished(FetchContentResult<ChatRooms> fetchContentResult);

        /**
         * The unread chat count worked out from the message counts kept in the store; sent when
         * the rooms could not be fetched.
         */
        void onUpdateChatRoomsWithMessageCountFinished(int unreadChatCount);
    }

    /**
     * The chat rooms and how many of them hold unread messages.
     */
    class ChatRooms {
        private final List<Chat> mChats;

        public ChatRooms(List<Chat> chats) {
            mChats = chats;
        }

        public List<Chat> getChats() {
            return mChats;
        }

        public int getUnreadChatCount() {
            int unread = 0;
            for (Chat chat : mChats) {
                if (!chat.isRead()) {
                    unread++;
                }
            }
            return unread;
        }
    }

    /**
     * Fetches the message count of every chat room, stores the rooms and marks as unread the
     * rooms that received new messages since the last fetch.
     */
    void fetchAndStoreChatRooms(Callback callback);
}
