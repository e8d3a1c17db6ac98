/*
 * Turns user-screen requests into navigation: picture, dialog and permission requests are passed
 * straight to injected providers, while screen requests first look up existing fragments or
 * presenters by tag through ModuleComponentFinder and only then ask ModuleManager to show a view,
 * activate a module, or refresh a presenter that is already running. The lookup-before-create step
 * keeps repeated calls from stacking duplicate views or activating a module twice. The wish-list,
 * season, in-theatre and chat methods return at once when the user view is not present. Apart from
 * the collaborators set once in the constructor, the router keeps no state of its own.
 */
package com.obverel.showtime.vipercomponent.user.userrouter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListPresenter;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;

public class UserRouterImpl implements UserRouter {

    // Services
    private DialogProvider mDialogProvider;
    private PermissionProvider mPermissionProvider;
    private PictureProvider mPictureProvider;
    private ModuleComponentFinder mModuleComponentFinder;
    private ModuleManager mModuleManager;

    // Stores
    private ChatStore mChatStore;

    // Module builders
    private SeasonBuilder mSeasonBuilder;
    private TosPopUpBuilder mTosPopUpBuilder;
    private WishListBuilder mWishListBuilder;
    private InTheatreListBuilder mInTheatreListBuilder;
    private ChatBuilder mChatBuilder;

    /**
     * No collaborator is null-checked, so a missing one only fails when a method that uses it is
     * called.
     */
    public UserRouterImpl(ChatStore chatStore, ChatBuilder chatBuilder, InTheatreListBuilder inTheatreListBuilder,
                          SeasonBuilder seasonBuilder, TosPopUpBuilder tosPopUpBuilder, WishListBuilder wishListBuilder,
                          ModuleComponentFinder moduleComponentFinder, ModuleManager moduleManager,
                          DialogProvider dialogProvider, PermissionProvider permissionProvider, PictureProvider pictureProvider) {
        mChatStore = chatStore;
        mChatBuilder = chatBuilder;
        mInTheatreListBuilder = inTheatreListBuilder;
        mSeasonBuilder = seasonBuilder;
        mTosPopUpBuilder = tosPopUpBuilder;
        mWishListBuilder = wishListBuilder;
        mModuleComponentFinder = moduleComponentFinder;
        mModuleManager = moduleManager;
        mDialogProvider = dialogProvider;
        mPermissionProvider = permissionProvider;
        mPictureProvider = pictureProvider;
    }

    @Override
    public void showCamera(boolean show) {
        mPictureProvider.showCamera(show);
    }

    @Override
    public void showGallery(boolean show) {
        mPictureProvider.showGallery(show);
    }

    @Override
    public void showUpdateProfile() {
        // An update-profile view already found by its tag means it is on screen, so returning here
        // avoids opening a second copy.
        Fragment view = mModuleComponentFinder.getView(UpdateProfileView.TAG);
        if (view != null) {
            return;
        }
        Bundle bundle = new Bundle();
        mModuleManager.showModuleView(ModuleView.UPDATE_PROFILE, ViewAnimation.BOTTOM_UP, bundle);
    }

    @Override
    public void showUpdatePicture(String pictureChoiceProviderTag) {
        // Same duplicate guard as the update-profile case; the caller's tag goes into the bundle
        // unchanged, even when null.
        Fragment view = mModuleComponentFinder.getView(ChoosePictureView.TAG);
        if (view != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pictureChoiceProviderTag", pictureChoiceProviderTag);
        mModuleManager.showModuleView(ModuleView.CHOOSE_PICTURE, ViewAnimation.BOTTOM_UP, bundle);
    }

    @Override
    public void showLogout() {
        // Only opens the confirmation dialog; the actual cleanup lives in logout().
        mDialogProvider.showDialog(DialogHandler.Operation.SHOW, DialogHandler.Type.LOGOUT_DIALOG);
    }

    @Override
    public void logout() {
        // Item id -1 is the same id showWishList uses for its tags, so this finds the presenter
        // that method activated; if none exists, hiding is skipped but the chat data below is
        // still cleared.
        CardListPresenter wishListPresenter = (CardListPresenter) mModuleComponentFinder.getPresenter(mWishListBuilder.getPresenterTag(-1));
        if (wishListPresenter != null) {
            wishListPresenter.hideWishList();
        }

        // clear chat rooms and comments
        mChatStore.clearChats();
        mChatStore.clearComments();
    }

    @Override
    public void showWishList() {
        Fragment userView = mModuleComponentFinder.getView(UserView.TAG);
        if (userView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Id -1 selects the favourites wish list and must match the -1 passed to the builder's
        // view and presenter tags below.
        bundle.putInt("itemId", -1);


        // The view is shown on every call, without the existing-view check used for the
        // update-profile screen.
        mModuleManager.showModuleView(ModuleView.WISH_LIST, null, bundle);

        // A presenter found under the -1 tag means the module is already active, so only the view
        // is shown and no second activation happens.
        Fragment wishListPresenter = mModuleComponentFinder.getPresenter(mWishListBuilder.getPresenterTag(-1));
        if (wishListPresenter != null) {
            return;
        }

        // A fresh bundle is built because the first one has already been passed to showModuleView.
        bundle = new Bundle();
        bundle.putInt("itemId", -1);
        bundle.putString("itemTag", "_favourites");
        bundle.putInt("itemType", -1);
        bundle.putString("modulePrimaryViewTag", mWishListBuilder.getViewTag(-1));
        bundle.putSerializable("cardListType", CardList.Type.WISH_LIST);
        mModuleManager.activateModule(Module.WISH_LIST, null, bundle);
    }

    @Override
    public void showSeasonList() {
        Fragment userView = mModuleComponentFinder.getView(UserView.TAG);
        if (userView == null) {
            return;
        }

        // The season list is searched among the user view's child fragments, and the view is shown
        // only when it is missing there.
        Fragment seasonListView = userView.getChildFragmentManager().findFragmentByTag(mSeasonBuilder.getListViewTag());
        if (seasonListView == null) {
            mModuleManager.showModuleView(ModuleView.SEASON_LIST, null, null);
        }

        // Activate season or refresh
        ContentSupplier seasonListPresenter = (ContentSupplier) mModuleComponentFinder.getPresenter(mSeasonBuilder.getPresenterTag());
        // A running season presenter is only reloaded; the module is activated only when no
        // presenter exists yet.
        if (seasonListPresenter != null) {
            seasonListPresenter.loadContent();
        } else {
            mModuleManager.activateModule(Module.SEASON, null, null, null);
        }
    }

    @Override
    public void showInTheatreList() {
        Fragment userView = mModuleComponentFinder.getView(UserView.TAG);
        if (userView == null) {
            return;
        }

        // Id -3 identifies the in-theatre list and must stay the same in the view tag, the
        // presenter tag and both bundles.
        Fragment movieListView = userView.getChildFragmentManager().findFragmentByTag(mInTheatreListBuilder.getViewTag(-3));
        if (movieListView == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("itemId", -3);
            mModuleManager.showModuleView(ModuleView.IN_THEATRE_LIST, null, bundle);
        }

        // Activate the in-theatre list module if not active yet
        Fragment inTheatreListPresenter = mModuleComponentFinder.getPresenter(mInTheatreListBuilder.getPresenterTag(-3));
        if (inTheatreListPresenter != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("itemId", -3);
        bundle.putSerializable("cardListType", CardList.Type.IN_THEATRE);
        mModuleManager.activateModule(Module.IN_THEATRE_LIST, null, null, bundle);
    }

    @Override
    public void showChatRooms(String roomSocialId) {
        Fragment userView = mModuleComponentFinder.getView(UserView.TAG);
        if (userView == null) {
            return;
        }

        // Like the season list, the chat list view is looked up among the user view's child
        // fragments before it is shown.
        Fragment chatListView = userView.getChildFragmentManager().findFragmentByTag(mChatBuilder.getListViewTag());
        if (chatListView == null) {
            Bundle bundle = new Bundle();
            mModuleManager.showModuleView(ModuleView.CHAT_LIST, null, bundle);
        }

        // Activate chat or refresh
        Fragment userPresenter = mModuleComponentFinder.getPresenter(UserPresenter.TAG);
        String presenterTag = mChatBuilder.getPresenterTag();
        Fragment chatPresenter = mModuleComponentFinder.getPresenter(presenterTag);
        // Three cases follow: with a user presenter and no chat presenter, the chat module is
        // activated; with a chat presenter, it is refreshed; with neither, only the list view step
        // above has run. For example, an empty roomSocialId with a running chat presenter restarts
        // polling and reloads content but opens no room.
        if (userPresenter != null && chatPresenter == null) {
            Bundle bundle = new Bundle();

            // The socialId is added only when the text is non-null and non-empty, so an empty id
            // activates chat without a preselected room.
            if (!TextUtils.isEmpty(roomSocialId)) {
                bundle.putString("socialId", roomSocialId);
            }

            mModuleManager.activateModule(Module.CHAT, null, null, bundle);
        } else if (chatPresenter != null) {
            ChatPresenter chatPr = (ChatPresenter) chatPresenter;
            // Polling started here is stopped again by hideChatRooms.
            chatPr.startChatDetailPolling();
            chatPr.loadContent();
            if (!TextUtils.isEmpty(roomSocialId)) {
                chatPr.showChatDetail(roomSocialId);
            }
        }
    }

    @Override
    public void showTosPopUp() {
        // The popup module is activated only while no presenter exists under the builder's tag, so
        // repeated calls show one popup.
        Fragment tosPopUpPresenter = mModuleComponentFinder.getPresenter(mTosPopUpBuilder.createPresenterTag());
        if (tosPopUpPresenter == null) {
            mModuleManager.activateModule(Module.TOS_POPUP, ViewAnimation.BOTTOM_UP, new Bundle());
        }
    }

    @Override
    public void showPrivacyPolicy(String privacyPolicyHtml) {
        Fragment view = mModuleComponentFinder.getView(PrivacyPolicyView.TAG);
        if (view != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The HTML string goes into the bundle as given, with no check for null or empty text.
        bundle.putString("privacyPolicy", privacyPolicyHtml);
        mModuleManager.showModuleView(ModuleView.PRIVACY_POLICY, ViewAnimation.BOTTOM_UP, bundle);
    }

    @Override
    public void hideChatRooms() {
        // Only stops detail polling; the chat presenter and its views stay in place.
        ChatPresenter chatPresenter = (ChatPresenter)mModuleComponentFinder.getPresenter(mChatBuilder.getPresenterTag());
        if (chatPresenter != null) {
            chatPresenter.stopChatDetailPolling();
        }
    }

    @Override
    public void removeUserModuleForPurchase() {
        // Deactivates the whole user module rather than one of its views.
        mModuleManager.deactivateModule(Module.USER, false);
    }

    @Override
    public void closeUpdateProfile() {
        // The close methods hide by view type without first checking that the view is shown.
        mModuleManager.hideModuleView(ModuleView.UPDATE_PROFILE, false);
    }

    @Override
    public void closeUpdatePicture() {
        mModuleManager.hideModuleView(ModuleView.CHOOSE_PICTURE, false);
    }

    @Override
    public void closeCropPicture() {
        mModuleManager.hideModuleView(ModuleView.CROP_PICTURE, false);
    }

    @Override
    public void showAlertDialog(String message) {
        mDialogProvider.showAlertDialog(message);
    }

    @Override
    public void showProgressDialog() {
        mDialogProvider.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mDialogProvider.dismissProgressDialog();
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        // The request code is passed through unchanged, so whoever handles the permission result
        // must match on the same code.
        mPermissionProvider.askPermissions(permissions, requestCode);
    }
}
