/*
 * Rows of the chat list, in the order the factory adds them.
 */
package com.obverel.showtime.vipercomponent.chat.chatview.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class ChatListViewModel {

    /**
     * Final and created empty; callers fill it through the getter.
     */
    private final List<ChatListItemViewModel> items = new ArrayList<>();
}
