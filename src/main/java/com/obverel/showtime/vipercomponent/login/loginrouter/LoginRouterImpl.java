/*
 * Turns login-flow navigation requests into calls on the module manager, the dialog provider and
 * the permission provider. Each show method first asks the component finder whether its screen is
 * already present and returns without doing anything if it is, so repeated requests do not stack
 * duplicate screens. Forms open with a bottom-up animation and close by their ModuleView. The move
 * to the user area takes down the login module before it opens the user module with a four-part
 * slide animation. Dialog and permission requests pass straight through.
 */
package com.obverel.showtime.vipercomponent.login.loginrouter;

import android.os.Bundle;

import com.obverel.showtime.R;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginRouter;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.user.UserPresenter;

public class LoginRouterImpl implements LoginRouter {

    /**
     * All four collaborators are set only in the constructor and are never reassigned in this
     * class.
     */
    private ModuleComponentFinder mModuleComponentFinder;
    private ModuleManager mModuleManager;
    private DialogProvider mDialogProvider;
    private PermissionProvider mPermissionProvider;

    public LoginRouterImpl(ModuleComponentFinder moduleComponentFinder,
                           ModuleManager moduleManager,
                           DialogProvider dialogProvider,
                           PermissionProvider permissionProvider) {
        this.mModuleComponentFinder = moduleComponentFinder;
        this.mModuleManager = moduleManager;
        this.mDialogProvider = dialogProvider;
        this.mPermissionProvider = permissionProvider;
    }

    @Override
    public void showRegistrationForm() {

        // The guard looks up the form view by its TAG. A non-null result means the form is already
        // showing, and opening it again would add a second copy.
        if (mModuleComponentFinder.getView(RegistrationView.TAG) != null) {
            //nothing to do
            return;
        }

        // Each form gets a fresh, empty Bundle. Only showPrivacyPolicy puts any data into its
        // bundle.
        mModuleManager.showModuleView(ModuleView.REGISTRATION, ViewAnimation.BOTTOM_UP, new Bundle());
    }

    @Override
    public void showValidationForm() {
        if (mModuleComponentFinder.getView(ValidationView.TAG) != null) {
            //nothing to do
            return;
        }

        mModuleManager.showModuleView(ModuleView.VALIDATION, ViewAnimation.BOTTOM_UP, new Bundle());

    }

    @Override
    public void showEmailConfirmationForm() {
        if (mModuleComponentFinder.getView(EmailConfirmationView.TAG) != null) {
            //nothing to do
            return;
        }

        mModuleManager.showModuleView(ModuleView.EMAIL_CONFIRMATION, ViewAnimation.BOTTOM_UP, new Bundle());
    }

    @Override
    public void showChangePasswordForm() {
        if (mModuleComponentFinder.getView(PasswordChangeView.TAG) != null) {
            //nothing to do
            return;
        }

        mModuleManager.showModuleView(ModuleView.PASSWORD_CHANGE, ViewAnimation.BOTTOM_UP, new Bundle());
    }

    @Override
    public void showPrivacyPolicy(String privacyPolicy) {

        if (mModuleComponentFinder.getView(PrivacyPolicyView.TAG) != null) {
            //nothing to do
            return;
        }
        // The policy text travels in the bundle under the key "privacyPolicy". It is stored as
        // given, including null.
        Bundle bundle = new Bundle();
        bundle.putString("privacyPolicy", privacyPolicy);

        mModuleManager.showModuleView(ModuleView.PRIVACY_POLICY, ViewAnimation.BOTTOM_UP, bundle);

    }


    @Override
    public void closeEmailConfirmationForm() {
        // The close methods skip the presence check and always pass false to hideModuleView. A
        // form that is not open is still handed to the module manager.
        mModuleManager.hideModuleView(ModuleView.EMAIL_CONFIRMATION, false);
    }

    @Override
    public void closePasswordChange() {
        mModuleManager.hideModuleView(ModuleView.PASSWORD_CHANGE, false);
    }

    @Override
    public void closeRegistrationForm() {
        mModuleManager.hideModuleView(ModuleView.REGISTRATION, false);
    }

    @Override
    public void closeValidationForm() {
        mModuleManager.hideModuleView(ModuleView.VALIDATION, false);
    }

    @Override
    public void showLogin() {

        // Unlike the form methods, this guard looks for the login presenter rather than a view,
        // because a whole module is activated. Both bundle arguments are passed as null.
        if (mModuleComponentFinder.getPresenter(LoginPresenter.TAG) != null) {
            return;
        }

        mModuleManager.activateModule(Module.LOGIN, ViewAnimation.RIGHT_TO_LEFT, null, null);

    }

    @Override
    public void showUserArea(boolean slideIn) {
        // Login is deactivated before the user-area check. So even when a user presenter already
        // exists and the method returns early, the login module is still taken down.
        mModuleManager.deactivateModule(Module.LOGIN, true);

        if (mModuleComponentFinder.getPresenter(UserPresenter.TAG) != null) {
            return;
        }

        // With slideIn false the enter animation stays 0 instead of a resource id. For example,
        // showUserArea(false) builds enter 0 and exit slide_out_left, while true sets enter to
        // slide_in_right.
        int slideInAnim = 0;
        if (slideIn) {
            slideInAnim = R.anim.slide_in_right;
        }

        // The pop animations mirror the forward ones: slide_in_left and slide_out_right are used
        // when navigating back.
        ViewAnimation viewAnimation = new ViewAnimation.Builder()
                .enter(slideInAnim)
                .exit(R.anim.slide_out_left)
                .popEnter(R.anim.slide_in_left)
                .popExit(R.anim.slide_out_right)
                .build();

        mModuleManager.activateModule(Module.USER, viewAnimation, new Bundle(), new Bundle());
    }

    @Override
    public void showAlertDialog(String message) {
        mDialogProvider.showAlertDialog(message);
    }

    @Override
    public void showProgressDialogImmediate() {
        mDialogProvider.showProgressDialogImmediate();
    }

    @Override
    public void dismissProgressDialog() {
        mDialogProvider.dismissProgressDialog();
    }

    /**
     * The permissions array and the request code are passed through unchanged. Any result has to
     * be matched to this same code wherever it is delivered.
     */
    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        mPermissionProvider.askPermissions(permissions, requestCode);
    }
}
