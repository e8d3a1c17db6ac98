package com.obverel.showtime.vipercomponent.login;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.LoginProvider;

/**
 * LoginPresenter defines an interface for updating the login screen
 * and managing its content using the {@link LoginInteractor} and {@link LoginRouter}.
 */
public interface LoginPresenter extends LoginProvider, ContentSupplier {

    /**
     * Interface fields are implicitly public static final. This evaluates to "LoginPresenter" and
     * serves as a log tag for implementations.
     */
    String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Initiates user login.
     *
     * @param userName username
     * @param password password
     */
    void login(final String userName, final String password);

    /**
     * Initiates Facebook login.
     */
    void loginFromFacebook();

    /**
     * Initiates Twitter login.
     */
    void loginFromTwitter();

    /**
     * Logs out the user.
     */
    void logout();

    /**
     * Asks the router to show the registration form.
     */
    void showRegistrationForm();

    /**
     * Asks the router to remove the registration form.
     */
    void closeRegistrationForm();

    /**
     * Registers the customer on the platform.
     *
     * @param params the params to register the customer with.
     */
    void register(final Bundle params);

    /**
     * Asks the router to close the validation form.
     */
    void closeValidationForm();

    /**
     * Asks the router to show the privacy policy page.
     */
    void showPrivacyPolicy();

    /**
     * Validates the customer's account.
     *
     * @param password customer password
     */
    void validate(final String password);

    /**
     * Asks the router to show the confirm email form.
     */
    void showEmailConfirmationForm();

    /**
     * Asks the router to close the confirm email form.
     */
    void closeEmailConfirmationForm();

    /**
     * Confirms email.
     *
     * @param emailAddress the email address
     */
    void confirmEmail(final String emailAddress);

    /**
     * Changes the password of the customer.
     *
     * @param params The parameters
     */
    void changePassword(final Bundle params);

    /**
     * Asks the router to close the change password form.
     */
    void closePasswordChange();

}
