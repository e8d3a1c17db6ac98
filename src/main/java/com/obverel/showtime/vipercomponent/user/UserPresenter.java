/*
 * Presenter contract for the user screen, covering the in-theatre, season and wish lists, profile
 * and picture editing, chat rooms and logout. Through the interfaces it extends, it also supplies
 * content, offers picture choices and receives permission results.
 */
package com.obverel.showtime.vipercomponent.user;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.PermissionResultCallback;
import com.obverel.showtime.common.misc.PictureChoiceProvider;

public interface UserPresenter extends ContentSupplier, PictureChoiceProvider, PermissionResultCallback {
    String TAG = UserPresenter.class.getSimpleName();

    /**
     * Fixed logout request code, unlike the counter-drawn code in UserRouter.
     */
    int LOGOUT_REQUEST = 1;

    void showInTheatreList();

    void showSeasonList();

    void showWishList();

    void selectInTheatreList();

    void selectSeasonList();

    void selectWishList();

    void showUpdateProfile();

    void closeUpdateProfile();

    void updateProfile(Bundle args);

    void showCamera();

    void closeCropPicture();

    void updatePicture(Bundle args);

    void updateChatNotificationsSettings(boolean enabled);

    void showPrivacyPolicy();

    void showLogout();

    void showChatRooms(String roomSocialId);

    void hideChatRooms();

    void showUnreadChatCount(int unreadChatCount);
}
