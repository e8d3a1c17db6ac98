/*
 * Immutable result of a comment fetch for one room, which ChatInteractorImpl builds from server or
 * stored comments; Lombok's @Getter supplies getters for all three fields.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter.model;

import com.obverel.juice.model.Comment;

import java.util.List;

import lombok.Getter;

/**
 * The comments of a chat room, oldest first, and whether the list should scroll to the newest.
 */
@Getter
public class ChatDetailCommentsPresenterModel {

    private final String socialId;
    private final List<Comment> comments;
    /**
     * Taken from the request bundle and carried through unchanged.
     */
    private final boolean scrollToBottom;

    public ChatDetailCommentsPresenterModel(String socialId, List<Comment> comments, boolean scrollToBottom) {
        this.socialId = socialId;
        this.comments = comments;
        this.scrollToBottom = scrollToBottom;
    }
}
