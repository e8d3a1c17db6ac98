/*
 * Turns chat presenter models into view models; the compiler picks one of the three create
 * overloads by argument type: the room list, a room's data, or its comments.
 */
package com.obverel.showtime.vipercomponent.chat;

import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListItemPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailCommentsViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatDetailViewModel;
import com.obverel.showtime.vipercomponent.chat.chatview.model.ChatListViewModel;

import java.util.List;

public interface ChatViewModelFactory {

    /**
     * @param selectedSocialId the room open in detail, highlighted in the list; may be null
     */
    ChatListViewModel create(List<ChatListItemPresenterModel> presenterModels, String selectedSocialId);

    ChatDetailViewModel create(ChatDetailPresenterModel presenterModel);

    /**
     * Its input arrives separately from the room data, so it may run before or after the
     * ChatDetailPresenterModel overload.
     */
    ChatDetailCommentsViewModel create(ChatDetailCommentsPresenterModel presenterModel);
}
