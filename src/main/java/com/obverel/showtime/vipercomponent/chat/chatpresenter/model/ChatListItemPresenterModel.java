/*
 * Pairs a stored Chat with its Item, built once per room by ChatInteractorImpl; Lombok generates
 * both getters.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter.model;

import com.obverel.juice.model.Item;
import com.obverel.showtime.store.model.Chat;

import lombok.Getter;

/**
 * A chat room: the content it is about (null when the content is not known here) and its count of
 * comments and read state.
 */
@Getter
public class ChatListItemPresenterModel {

    private final Chat chat;
    /**
     * Looked up by the chat's social id.
     */
    private final Item item;

    public ChatListItemPresenterModel(Chat chat, Item item) {
        this.chat = chat;
        this.item = item;
    }
}
