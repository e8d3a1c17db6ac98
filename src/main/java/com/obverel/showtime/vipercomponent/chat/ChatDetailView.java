/*
 * View contract of a chat room's detail screen: it renders the room data and its comments as two
 * separate view models, and it starts or stops polling for a given room.
 */
package com.obverel.showtime.vipercomponent.chat;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentsViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailViewModel;

public interface ChatDetailView extends OnBackPressedListener {

    void renderViewModel(ChatDetailViewModel viewModel);

    void renderViewModel(ChatDetailCommentsViewModel viewModel);

    void startChatDetailPolling(String chatId);

    void stopChatDetailPolling();
}
