package com.obverel.showtime.vipercomponent.login;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManagerCallback;

/**
 * LoginInteractor defines an interface for fetching content and manages
 * the content displayed on the login screen.
 */
public interface LoginInteractor {
    /**
     * Fetches the content by creating a LoginPresenterModel object
     * (models display related data) in the background.
     * The callback's onFetchContentFinished(FetchContentResult) will be invoked
     * with the model or the error that occurred.
     *
     * @param callback invoked when the model is populated.
     */
    void fetchContent(LoginInteractorCallback callback);

    /**
     * Creates a customer model.
     *
     * @return the customer model.
     */
    Customer createCustomer();

    /**
     * Logs the customer in.
     *
     * @param userName username
     * @param password password
     * @param callback interactor callback
     */
    void login(final String userName, final String password, final CustomerManagerCallback callback);

    /**
     * Initiates Facebook login.
     *
     * @param callback customer manager callback
     */
    void loginFromFacebook(CustomerManagerCallback callback);

    /**
     * Initiates Twitter login.
     *
     * @param callback customer manager callback
     */
    void loginFromTwitter(CustomerManagerCallback callback);

    /**
     * Logs out the customer.
     */
    void logout();

    /**
     * Registers the customer with the underlying API.
     *
     * @param customer the model object to be registered.
     * @param callback interactor callback
     */
    void register(final Customer customer, final CustomerManagerCallback callback);

    /**
     * Validates the customer.
     *
     * @param customer the customer model.
     * @param callback interactor callback
     */
    void validate(final Customer customer, final CustomerManagerCallback callback);

    /**
     *  Confirm email.
     *
     * @param emailAddress the email address
     * @param callback customer manager callback
     */
    void confirmEmail(final String emailAddress, final CustomerManagerCallback callback);

    /**
     * Changes the password of the customer.
     *
     * @param emailAddress   The email address
     * @param newPassword    The new password
     * @param validationCode The code sent via email
     * @param callback       The callback that is used by the customer manager
     */
    void changePassword(final String emailAddress, final String newPassword, final String validationCode, final CustomerManagerCallback callback);

    /**
     * Can request permissions if a beacon add-on is enabled and locations exist.
     * @return true if permissions can be requested
     */
    boolean canRequestPermissions();
}
