/*
 * Plain bean stored as JSON by the chat store, holding a chat's social id, its last known comment
 * count and its read flag.
 */
package com.obverel.showtime.store.model;

/**
 * A chat room, identified by its social id. It remembers how many messages (comments) the room
 * held when it was last fetched and whether the user has read them.
 */
public class Chat {

    private String socialId;
    private int commentCount;
    private boolean read;

    /**
     * Needed to build the bean from JSON; unlike the other constructor it leaves read false until
     * the stored value is set.
     */
    public Chat() {
    }

    public Chat(String socialId) {
        this.socialId = socialId;
        // A chat built from a social id starts out as read.
        this.read = true;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
