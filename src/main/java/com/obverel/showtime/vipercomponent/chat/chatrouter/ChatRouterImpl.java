/*
 * Routes chat screen requests to navigation, dialogs, permissions and picture capture by
 * forwarding each call to one of five collaborators handed in at construction. ModuleManager
 * shows, hides or activates screens, while ModuleComponentFinder is asked whether a view is
 * already present and for the user presenter. The dialog, permission and picture providers receive
 * their calls with arguments unchanged. The class keeps no state beyond these references, so its
 * methods can be called in any order, but none of the references is checked for null.
 */
package com.obverel.showtime.vipercomponent.chat.chatrouter;

import android.os.Bundle;

import com.obverel.showtime.R;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailGalleryView;
import com.obverel.showtime.vipercomponent.user.UserPresenter;

/**
 * Implementation of {@link ChatRouter}
 */
public class ChatRouterImpl implements ChatRouter {
    private ModuleComponentFinder mModuleComponentFinder;
    private ModuleManager mModuleManager;
    private PermissionProvider mPermissionProvider;
    private PictureProvider mPictureProvider;
    private DialogProvider mDialogProvider;

    /**
     * Arguments are stored as given; note the dialog provider comes third, before the permission
     * and picture providers, which differs from the field order.
     */
    public ChatRouterImpl(final ModuleComponentFinder moduleComponentFinder,
                          final ModuleManager moduleManager,
                          final DialogProvider dialogProvider,
                          final PermissionProvider permissionProvider,
                          final PictureProvider pictureProvider) {
        mModuleComponentFinder = moduleComponentFinder;
        mModuleManager = moduleManager;
        mDialogProvider = dialogProvider;
        mPermissionProvider = permissionProvider;
        mPictureProvider = pictureProvider;
    }

    @Override
    public void showChatDetail() {
        // The null bundle opens the chat detail view with no arguments, sliding in from the right.
        mModuleManager.showModuleView(ModuleView.CHAT_DETAIL, ViewAnimation.RIGHT_TO_LEFT, null);
    }

    @Override
    public void showUnreadChatCount(final int unreadChatCount) {
        // The presenter is looked up by tag on every call rather than held, so the count reaches
        // the user screen only while that presenter is registered; otherwise it is silently
        // dropped.
        final UserPresenter userPresenter = (UserPresenter) mModuleComponentFinder
                .getPresenter(UserPresenter.TAG);
        if (userPresenter != null) {
            userPresenter.showUnreadChatCount(unreadChatCount);
        }
    }

    @Override
    public void showTimedReview() {
        // Enter and popEnter both slide up and exit and popExit both slide down, so the review
        // screen moves vertically in both directions of navigation.
        final ViewAnimation animation = new ViewAnimation.Builder()
                .enter(R.anim.slide_in_up)
                .exit(R.anim.slide_out_down)
                .popEnter(R.anim.slide_in_up)
                .popExit(R.anim.slide_out_down)
                .build();
        // Activates a whole module rather than a single view; the two trailing arguments are left
        // null.
        mModuleManager.activateModule(
                Module.TIMED_REVIEW, animation, null, null);
    }

    @Override
    public void showChoosePicture(final String pictureChoiceProviderTag) {
        // show the picture chooser only if it is not already shown
        if (mModuleComponentFinder.getView(ChoosePictureView.TAG) == null) {
            // The tag is stored under the key "pictureChoiceProviderTag", so the chooser must read
            // it with that exact key; a null tag is stored as null.
            final Bundle args = new Bundle();
            args.putString("pictureChoiceProviderTag", pictureChoiceProviderTag);
            mModuleManager.showModuleView(ModuleView.CHOOSE_PICTURE, ViewAnimation.BOTTOM_UP, args);
        }
    }

    @Override
    public void hideChoosePicture() {
        // Unlike the show method there is no presence check here; the call goes straight to the
        // manager with false as its flag.
        mModuleManager.hideModuleView(ModuleView.CHOOSE_PICTURE, false);
    }

    @Override
    public void askPermissions(final String[] permissions,
                               final int requestCode) {
        // Forwarded unchanged; this router keeps no record of the request code.
        mPermissionProvider.askPermissions(permissions, requestCode);
    }

    @Override
    public void showChatDetailGallery(final Bundle galleryBundle) {
        // Same guard as the picture chooser: a call made while the gallery is already shown does
        // nothing, and its bundle is ignored.
        if (mModuleComponentFinder.getView(ChatDetailGalleryView.TAG) == null) {
            mModuleManager.showModuleView(ModuleView.CHAT_DETAIL_GALLERY,
                    ViewAnimation.BOTTOM_UP, galleryBundle);
        }
    }

    @Override
    public void showCamera(final boolean forChoice) {
        // The forChoice flag is passed through untouched; camera and gallery share the same
        // picture provider.
        mPictureProvider.showCamera(forChoice);
    }

    @Override
    public void showGallery(final boolean forChoice) {
        mPictureProvider.showGallery(forChoice);
    }

    @Override
    public void showDialog(final DialogHandler.Operation operation, final DialogHandler.Type type) {
        // From here to the end, every dialog method hands its arguments unchanged to the
        // DialogProvider.
        mDialogProvider.showDialog(operation, type);
    }

    @Override
    public void showAlertDialog(final AlertDialogData data, Bundle bundle) {
        mDialogProvider.showAlertDialog(data, bundle);
    }

    @Override
    public void showAlertDialog(final String message) {
        mDialogProvider.showAlertDialog(message);
    }

    @Override
    public void showProgressDialog() {
        mDialogProvider.showProgressDialog();
    }

    @Override
    public void showProgressDialogImmediate() {
        mDialogProvider.showProgressDialogImmediate();
    }

    @Override
    public void dismissProgressDialog() {
        mDialogProvider.dismissProgressDialog();
    }
}
