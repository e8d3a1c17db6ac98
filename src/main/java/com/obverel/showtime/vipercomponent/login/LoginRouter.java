package com.obverel.showtime.vipercomponent.login;

import com.obverel.showtime.common.misc.LoginProvider;
import com.obverel.showtime.common.misc.PermissionProvider;

/**
 * LoginRouter defines an interface for navigating between
 * screens and communicating actions between Common and LogInView components
 */
public interface LoginRouter extends LoginProvider, PermissionProvider {

    /**
     * Implicitly public static final. It holds "LoginRouter" for use as a log or fragment tag by
     * implementations.
     */
    String TAG = LoginRouter.class.getSimpleName();

    /**
     * Shows an alert dialog with the specified message.
     *
     * @param message dialog message
     */
    void showAlertDialog(final String message);

    /**
     * Asks the main activity to show a progress dialog.
     */
    void showProgressDialogImmediate();

    /**
     * Asks the main activity to dismiss the progress dialog.
     */
    void dismissProgressDialog();

    /**
     * Opens registration form.
     */
    void showRegistrationForm();


    /**
     * Opens the validation form.
     */
    void showValidationForm();

    /**
     * Shows the privacy policy page.
     *
     * @param url the privacy policy url.
     */
    void showPrivacyPolicy(final String url);

    /**
     * Shows the email confirmation form.
     */
    void showEmailConfirmationForm();

    /**
     * Shows the change password form.
     */
    void showChangePasswordForm();

    /**
     * Closes the email confirmation form.
     */
    void closeEmailConfirmationForm();

    /**
     * Closes the registration form.
     */
    void closeRegistrationForm();

    /**
     * Closes the validation form.
     */
    void closeValidationForm();

    /**
     * Closes the change password form.
     */
    void closePasswordChange();
}
