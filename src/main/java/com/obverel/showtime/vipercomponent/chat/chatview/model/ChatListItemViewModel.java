/*
 * One chat list row, filled by `ChatViewModelFactoryImpl` and bound by `ChatListViewAdapter`.
 */
package com.obverel.showtime.vipercomponent.chat.chatview.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatListItemViewModel {

    private String socialId;
    private String title;
    private String subtitle;
    private String commentCount;
    private boolean unread;
    private boolean selected;
}
