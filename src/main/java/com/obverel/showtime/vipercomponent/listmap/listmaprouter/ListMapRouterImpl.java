/*
 * Turns list-map navigation requests into module changes, external intents and permission
 * requests. Detail screens are opened by activating a module with a Bundle that carries the card
 * id under "modelId" and a CardDetailModule type under "moduleType". Before opening the choice
 * sheet, login or user area, the router checks ModuleComponentFinder so that it does not open a
 * second copy. Directions go out as an ACTION_VIEW intent through ActivityActionProvider.
 * Permission requests pass straight to PermissionProvider.
 */
package com.obverel.showtime.vipercomponent.listmap.listmaprouter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obverel.showtime.R;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.di.CardDetailModule;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.user.UserPresenter;

public class ListMapRouterImpl implements ListMapRouter {

    private ModuleComponentFinder mModuleComponentFinder;
    private ModuleManager mModuleManager;
    private ListMapBuilder mListMapBuilder;
    private ActivityActionProvider mActivityActionProvider;
    private PermissionProvider mPermissionProvider;

    public ListMapRouterImpl(ModuleComponentFinder moduleComponentFinder,
                             ModuleManager moduleManager,
                             ListMapBuilder listMapBuilder,
                             ActivityActionProvider activityActionProvider,
                             PermissionProvider permissionProvider) {
        mModuleComponentFinder = moduleComponentFinder;
        mModuleManager = moduleManager;
        mListMapBuilder = listMapBuilder;
        mActivityActionProvider = activityActionProvider;
        mPermissionProvider = permissionProvider;
    }

    @Override
    public void displayCardDetail(String id) {
        Bundle arguments = new Bundle();
        // The receiving module reads these two keys, so their names must match what the
        // card-detail module expects.
        arguments.putString("modelId", id);
        arguments.putSerializable("moduleType", CardDetailModule.Type.CARD_DETAIL);
        mModuleManager.activateModule(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, arguments);
    }

    @Override
    public void displayPanelCalendarDetail(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("modelId", id);
        arguments.putSerializable("moduleType", CardDetailModule.Type.PANEL_CARD_DETAIL);
        mModuleManager.activateModule(Module.PANEL_CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, arguments);
    }

    @Override
    public void displayDirections(double latitude, double longitude, String urlSuffix) {
        // The coordinates are joined with a comma as the destination, and urlSuffix is appended as
        // is, directly after the longitude. Any extra query parameters must therefore bring their
        // own leading separator. Example: 48.85, 2.35 and "&mode=w" end the query with
        // daddr=48.85,2.35&mode=w.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude + urlSuffix);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mActivityActionProvider.startActionActivity(mapIntent);
    }

    @Override
    public void removeListMap() {
        // Only the modal list-map module is deactivated here. Other list-map modules are left
        // alone.
        mModuleManager.deactivateModule(Module.LIST_MAP_MODAL, false);
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        mPermissionProvider.askPermissions(permissions, requestCode);
    }

    @Override
    public void displayChoice() {
        // If a choice view is already registered under its tag, the method returns, so calling it
        // twice does not show the sheet twice.
        if (mModuleComponentFinder.getView(mListMapBuilder.getChoiceViewTag(false)) != null) {
            return;
        }

        Bundle arguments = new Bundle();
        // The choice view uses this tag to look up its presenter in the activity (see
        // ListMapChoiceViewImpl.getPresenter).
        arguments.putString("modulePresenterTag", mListMapBuilder.getPresenterTag(false));
        mModuleManager.showModuleView(ModuleView.LIST_MAP_CHOICE, ViewAnimation.BOTTOM_UP, arguments);
    }

    @Override
    public void hideChoice() {
        mModuleManager.hideModuleView(ModuleView.LIST_MAP_CHOICE, false);
    }

    @Override
    public void showLogin() {
        // Login is opened only when no presenter is registered under LoginPresenter.TAG.
        if (mModuleComponentFinder.getPresenter(LoginPresenter.TAG) != null) {
            return;
        }

        mModuleManager.activateModule(Module.LOGIN, ViewAnimation.RIGHT_TO_LEFT, null, null);
    }

    @Override
    public void showUserArea(boolean isAnimating) {
        // Login is deactivated before the check, so it closes even when the user area is already
        // open and the method returns early.
        mModuleManager.deactivateModule(Module.LOGIN, true);

        if (mModuleComponentFinder.getPresenter(UserPresenter.TAG) != null) {
            return;
        }

        // When not animating, the enter resource is 0 instead of slide-in. Example: isAnimating
        // false gives enter 0, while the exit and pop animations stay set.
        int enter = isAnimating ? R.anim.slide_in_right : 0;

        ViewAnimation animation = new ViewAnimation.Builder()
            .enter(enter)
            .exit(R.anim.slide_out_left)
            .popEnter(R.anim.slide_in_left)
            .popExit(R.anim.slide_out_right)
            .build();

        mModuleManager.activateModule(Module.USER, animation, new Bundle(), new Bundle());
    }

}
