/*
 * Immutable room list plus the unread count, which is taken from ChatManager's result and not
 * counted here; Lombok generates both getters.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter.model;

import java.util.List;

import lombok.Getter;

@Getter
public class ChatListPresenterModel {

    private final List<ChatListItemPresenterModel> presenterModels;
    private final int unreadChatsCount;

    public ChatListPresenterModel(List<ChatListItemPresenterModel> presenterModels, int unreadChatsCount) {
        this.presenterModels = presenterModels;
        this.unreadChatsCount = unreadChatsCount;
    }
}
