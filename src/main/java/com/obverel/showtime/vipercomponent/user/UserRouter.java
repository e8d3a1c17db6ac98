/*
 * Navigation contract for the user screen. It opens and closes the lists, profile and picture
 * editing, privacy policy, chat rooms, dialogs and logout, and asks for permissions as a
 * PictureProvider.
 */
package com.obverel.showtime.vipercomponent.user;

import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.util.Constants;

public interface UserRouter extends PictureProvider {
    String TAG = UserRouter.class.getSimpleName();

    /**
     * Drawn once, when the interface is initialised, from the shared counter's incrementAndGet, so
     * its value depends on how many codes were drawn before it.
     */
    int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = Constants.PERMISSION_REQUEST_CODE_GENERATOR.incrementAndGet();

    void showInTheatreList();

    void showSeasonList();

    void showWishList();

    void showUpdateProfile();

    void closeUpdateProfile();

    void showUpdatePicture(String scaleType);

    @Override
    void askPermissions(String[] permissions, int requestCode);

    void closeUpdatePicture();

    void closeCropPicture();

    void showPrivacyPolicy(String privacyPolicyHtml);

    void showLogout();

    void logout();

    void showChatRooms(String roomSocialId);

    void hideChatRooms();

    void showAlertDialog(String message);

    void showTosPopUp();

    void showProgressDialog();

    void dismissProgressDialog();

    void removeUserModuleForPurchase();
}
