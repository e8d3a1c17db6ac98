/*
 * View contract for the chat room list, rendered from one view model.
 */
package com.obverel.showtime.vipercomponent.chat;

import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListViewModel;

public interface ChatListView {

    void renderViewModel(ChatListViewModel viewModel);
}
