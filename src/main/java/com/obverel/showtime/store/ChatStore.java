package com.obverel.showtime.store;

import com.obverel.juice.model.Comment;
import com.obverel.showtime.store.model.Chat;

import java.util.List;

/**
 * The {@link ChatStore} is an interface for storing application wide chats and messages
 * (comments).
 */
public interface ChatStore {

    /**
     * Interface fields are implicitly static final, so this tag is shared by all implementations.
     */
    String TAG = ChatStore.class.getSimpleName();

    /**
     * Get the chat object if it exists.
     *
     * @param socialId chat social id
     * @return chat object. {@code null} if doesn't exist.
     */
    Chat getChat(String socialId);

    /**
     * Create or update the existing chat object.
     *
     * @param chat chat object to save
     */
    void saveChat(Chat chat);

    /**
     * @return every stored chat, in no particular order
     */
    List<Chat> getChats();

    /**
     * Remove all chats
     */
    void clearChats();

    /**
     * Get the comments associated with this chat by the chat social id.
     *
     * @param chatSocialId chat social id to query comment by
     * @return the comments array. {@code null} if there are no comments.
     */
    Comment[] getComments(String chatSocialId);

    /**
     * Saves the comments for the associated chat.
     *
     * @param chatSocialId chat social id to save comments against
     * @param comments array of comments
     */
    void saveComments(String chatSocialId, Comment[] comments);

    /**
     * Remove all comments.
     */
    void clearComments();

    /**
     * Marks the chat with this social id as read or unread.
     */
    void setChatRead(String socialId, boolean isRead);

}
