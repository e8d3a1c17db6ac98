/*
 * Comments of a chat room, with their count and whether to scroll to the last one.
 */
package com.obverel.showtime.vipercomponent.chat.chatview.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatDetailCommentsViewModel {

    private List<ChatDetailCommentViewModel> commentViewModels = new ArrayList<>();
    private String commentCount;
    /**
     * Copied from the presenter model by `ChatViewModelFactoryImpl`.
     */
    private boolean scrollToBottom;

    public boolean hasComments() {
        // Checks the list rather than `commentCount`, which is "0" when empty.
        return !commentViewModels.isEmpty();
    }

    public boolean canScrollToBottom() {
        return scrollToBottom;
    }
}
