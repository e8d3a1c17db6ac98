/*
 * Immutable data of an opened room, which ChatInteractorImpl builds in the background; Lombok
 * generates getters for all fields.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter.model;

import com.obverel.juice.model.Item;

import lombok.Getter;

/**
 * The chat room open in detail: the content it is about, null when that content is gone.
 */
@Getter
public class ChatDetailPresenterModel {

    private final String socialId;
    private final Item item;
    /**
     * Zero when no Chat is stored for the room.
     */
    private final int commentCount;

    public ChatDetailPresenterModel(String socialId, Item item, int commentCount) {
        this.socialId = socialId;
        this.item = item;
        this.commentCount = commentCount;
    }

    public boolean hasItem() {
        return item != null;
    }
}
