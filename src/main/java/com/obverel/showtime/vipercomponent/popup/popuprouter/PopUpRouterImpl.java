/*
 * Turns pop-up actions into navigation and UI side effects. Each method either builds a Bundle and
 * asks the ModuleManager to activate a module or show a module view, removes pop-up modules
 * through the ModuleManager, or forwards to the dialog, permission, download or profile provider.
 * All collaborators come in through the constructor and are kept for the object's life, and the
 * class holds no other state. The Bundle keys "modelId", "moduleType" and "fromDeepLink" must
 * match the keys that the receiving modules read.
 */
package com.obverel.showtime.vipercomponent.popup.popuprouter;

import android.Manifest;
import android.os.Bundle;

import com.obverel.juice.service.location.LocationManager;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.di.CardDetailModule;
import com.obverel.showtime.di.PopUpModule;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.vipercomponent.list.CardListPresenter;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;
import com.obverel.showtime.vipercomponent.user.UserPresenter;

public class PopUpRouterImpl implements PopUpRouter
{
    private ModuleManager mModuleManager;
    private WishListBuilder mWishListBuilder;
    private ModuleComponentFinder mModuleComponentFinder;
    private ContentDownloadProvider mContentDownloadProvider;
    private ActivityActionProvider mActivityActionProvider;
    private DialogProvider mDialogProvider;
    private PermissionProvider mPermissionProvider;
    private ProfileUpdateProvider mProfileUpdateProvider;

    /**
     * Stores each collaborator as given, with no null checks, so a null argument only fails when a
     * method that uses it runs.
     */
    public PopUpRouterImpl(WishListBuilder wishListBuilder,
                           ModuleComponentFinder moduleComponentFinder,
                           ModuleManager moduleManager,
                           ActivityActionProvider activityActionProvider,
                           ContentDownloadProvider contentDownloadProvider,
                           DialogProvider dialogProvider,
                           PermissionProvider permissionProvider,
                           ProfileUpdateProvider profileUpdateProvider) {
        mWishListBuilder = wishListBuilder;
        mModuleComponentFinder = moduleComponentFinder;
        mModuleManager = moduleManager;
        mContentDownloadProvider = contentDownloadProvider;
        mActivityActionProvider = activityActionProvider;
        mDialogProvider = dialogProvider;
        mPermissionProvider = permissionProvider;
        mProfileUpdateProvider = profileUpdateProvider;
    }

    @Override
    public void displayCardDetailFromPopUp(String cardModelId) {
        // The card detail is opened with "fromDeepLink" set to true, together with the model id
        // and the CARD_DETAIL type that the destination reads from this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("modelId", cardModelId);
        bundle.putSerializable("moduleType", CardDetailModule.Type.CARD_DETAIL);
        bundle.putBoolean("fromDeepLink", true);
        mModuleManager.activateModule(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, bundle);
    }

    @Override
    public void displayTourDetailFromPopUp(String tourModelId) {
        // Unlike the card and panel variants, this bundle gets no "fromDeepLink" entry, so the
        // tour module finds that key absent.
        Bundle bundle = new Bundle();
        bundle.putString("modelId", tourModelId);
        bundle.putSerializable("moduleType", CardDetailModule.Type.TOUR_DETAIL);
        mModuleManager.activateModule(Module.TOUR_DETAIL, ViewAnimation.RIGHT_TO_LEFT, bundle);
    }

    @Override
    public void displayPanelCalendarDetailFromPopUp(String modelId) {
        Bundle bundle = new Bundle();
        bundle.putString("modelId", modelId);
        bundle.putSerializable("moduleType", CardDetailModule.Type.PANEL_CARD_DETAIL);
        bundle.putBoolean("fromDeepLink", true);
        mModuleManager.activateModule(Module.PANEL_CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, bundle);
    }

    @Override
    public void dismissPopUp(PopUpModule.Type type, boolean closeAll)
    {
        // Maps the pop-up type to the module to remove, and any type not matched below, null
        // included, closes TOS_POPUP. For PUSH, closeAll true removes every active push pop-up
        // matched by the example, while false removes a single one.
        if(type == PopUpModule.Type.PUSH)
        {
            if (closeAll)
                mModuleManager.deactivateAllModulesByExample(Module.PUSH_POPUP, false);
            else
                mModuleManager.deactivateModule(Module.PUSH_POPUP, false);
        }
        else if(type == PopUpModule.Type.IN_APP_DISCLOSURE)
            mModuleManager.deactivateModule(Module.IN_APP_DISCLOSURE_POPUP, false);
        else if(type == PopUpModule.Type.CONTENT_DOWNLOAD)
            mModuleManager.deactivateModule(Module.CONTENT_DOWNLOAD_POPUP, false);
        else
            mModuleManager.deactivateModule(Module.TOS_POPUP, false);
    }

    @Override
    public void dismissPopUpForLogout() {
        // The TOS pop-up is removed first, then the wish list is hidden if its presenter is still
        // registered, and last comes either back navigation or a profile update.
        mModuleManager.deactivateModule(Module.TOS_POPUP, false);
        final CardListPresenter cardListPresenter = (CardListPresenter) mModuleComponentFinder.getPresenter(mWishListBuilder.getPresenterTag(-1));
        if (cardListPresenter != null) {
            cardListPresenter.hideWishList();
        }
        // If a user presenter is registered the app goes back one step, and otherwise the profile
        // is refreshed instead.
        if (mModuleComponentFinder.getPresenter(UserPresenter.TAG) != null) {
            mActivityActionProvider.goBack();
        } else {
            mProfileUpdateProvider.updateProfile();
        }
    }

    @Override
    public void displayPrivacyPolicy(final String privacyPolicy) 
    {
        // Returns early when a privacy policy view is already registered, so a repeated call does
        // not stack a second copy.
        if (mModuleComponentFinder.getView(PrivacyPolicyView.TAG) != null) 
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("privacyPolicy", privacyPolicy);
        mModuleManager.showModuleView(ModuleView.PRIVACY_POLICY, ViewAnimation.BOTTOM_UP, bundle);
    }
    
    @Override
    public void showAlertDialog(String message)
    {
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
    public void askLocationPermissions()
    {
        // Asks for fine and background location in one request under
        // LocationManager.ACCESS_FINE_LOCATION_REQUEST_CODE, so the permission result must be
        // matched against that code.
        mPermissionProvider.askPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                }, LocationManager.ACCESS_FINE_LOCATION_REQUEST_CODE);
    }

    @Override
    public void downloadTourMedia()
    {
        // Hands the whole download to the provider, and nothing here waits for it or checks the
        // outcome.
        mContentDownloadProvider.updateTourStorage();
    }

}
