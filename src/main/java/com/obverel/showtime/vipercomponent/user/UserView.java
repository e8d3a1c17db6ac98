/*
 * View contract for the user screen that draws a UserViewModel and an unread chat count.
 */
package com.obverel.showtime.vipercomponent.user;

import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

public interface UserView {

    String TAG = UserView.class.getSimpleName();

    /**
     * Tab indices run from 0 to 4, and -1 marks that no tab is selected.
     */
    int NO_TAB_SELECTION = -1;
    int WISH_LIST_TAB = 0;
    int SEASON_LIST_TAB = 1;
    int IN_THEATRE_LIST_TAB = 2;
    int CHAT_ROOMS_TAB = 3;
    int SETTINGS_TAB = 4;

    void renderViewModel(UserViewModel viewModel);

    void renderUnreadChatCount(int unreadChatCount);
}
