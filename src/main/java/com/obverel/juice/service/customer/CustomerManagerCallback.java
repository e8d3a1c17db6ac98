package com.obverel.juice.service.customer;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Feedback;

/**
 * Receives the outcome of every CustomerManager operation. Each method receives a result code
 * together with an error message that may be null.
 */
public interface CustomerManagerCallback {

    /**
     * Called by CustomerManager when a customer registration is finished.
     *
     * @param customer The registered customer
     * @param resultCode The result code
     */
    void onRegistrationFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer login  is finished.
     *
     * @param customer The authenticated customer
     * @param resultCode The result code
     */
    void onLoginFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer email confirmation  is finished.
     *
     * @param email The confirmed email
     * @param resultCode The result code
     */
    void onEmailConfirmationFinished(String email, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer feedback insertion is finished.
     *
     * @param feedback The feedback inserted
     * @param resultCode The result code
     */
    void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer feedback update is finished.
     *
     * @param feedback The feedback updated
     * @param resultCode The result code
     */
    void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer validation has been performed.
     *
     * @param customer The validated customer
     * @param resultCode The result code
     */
    void onValidationFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer update is finished.
     *
     * @param customer The updated customer
     * @param resultCode The result code
     */
    void onUpdateCustomerFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a customer profile picture is updated
     */
    void onUploadCustomerPictureFinished(CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called by CustomerManager when a password change is finished; only the result code and the
     * error message are reported, with no customer.
     */
    void onPasswordChangeFinished(CustomerManager.ResultCode resultCode, String errorMessage);

    /**
     * Called when a Facebook login is finished; msg carries the result text instead of a result
     * code.
     */
    void onLoginFromFacebookFinished(Customer customer, String msg);
    /**
     * Called when a Twitter login is finished, with the user's screen name, name and location, all
     * null on failure.
     */
    void onLoginFromTwitterFinished(String screenName, String name, String location);
}
