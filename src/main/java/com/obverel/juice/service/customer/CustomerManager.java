package com.obverel.juice.service.customer;

import android.content.Intent;
import android.os.Bundle;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Feedback;

/**
 * Entry point for customer account operations. Every call reports its outcome through a
 * CustomerManagerCallback instead of a return value, except loadCustomer and logout, which return
 * directly.
 */
public interface CustomerManager {

    /**
     * Result codes handed to CustomerManagerCallback. OK is the only success value; callers should
     * treat every other code as a failure.
     */
    enum ResultCode {
        OK,
        NETWORK_NOT_AVAILABLE,
        USER_NOT_ENABLED,
        USER_NOT_VALIDATED,
        WRONG_PASSWORD,
        EMAIL_SEND_FAILED,
        USER_ALREADY_REGISTERED,
        VALIDATION_EXPIRED,
        WRONG_VALIDATION_CODE,
        GENERIC_ERROR,
        DEFAULT_ERROR,
    }

    /**
     * Gets the current customer
     *
     * @return The current customer
     */
    Customer loadCustomer();

    /**
     * Registers the given customer
     *
     * @param customer The customer to be registered
     * @param callback The callback to receive result code
     */
    void register(Customer customer, CustomerManagerCallback callback);

    /**
     * Loads the user into the cache to be the current customer
     *
     * @param email The email of the customer to be authenticated
     * @param digestedPassword The password of the customer to be authenticated
     * @param callback The callback to receive result code
     */
    void login(String email, String digestedPassword, CustomerManagerCallback callback);

    /**
     * Confirms the email of the customer with the specified email
     *
     * @param email The email of the customer to confirm
     * @param callback The callback to receive the user's details
     */
    void confirmEmail(String email, CustomerManagerCallback callback);

    /**
     * Changes the given customer's password
     *
     * @param email the customer's email
     * @param digestedPassword the new password
     * @param validationCode the code sent via email
     * @param callback the callback to receive the result of the operation
     */
    void changePassword(String email, String digestedPassword,
                            String validationCode, CustomerManagerCallback callback);

    /**
     * Logs out the user currently logged in
     */
    void logout();

    /**
     * Inserts feedback and links it to user details
     *
     * @param name The name of the customer inserting the feedback
     * @param email The email of the customer inserting the feedback
     * @param message The text of the feedback
     * @param rating The rating of the feedback
     * @param type The type of feedback
     * @param callback The callback to receive result code
     */
    void insertFeedback(String name, String email, String message, Integer rating, Feedback.Type type, CustomerManagerCallback callback);

    /**
     * Updates feedback and links it to user details
     *
     * @param feedback The feedback to update
     * @param callback The callback to receive result code
     */
    void updateFeedback(Feedback feedback, CustomerManagerCallback callback);

    /**
     * Validates details and creates customer in input store
     *
     * @param customer The customer which details should be validated
     * @param callback The callback to receive the validated customer
     */
    void validate(Customer customer, CustomerManagerCallback callback);

    /**
     * Update customer info on backend
     *
     * @param customer The customer which details should be updated
     * @param callback The callback to receive the updated customer
     */
    void updateCustomer(Customer customer, CustomerManagerCallback callback);

    /**
     * Upload new customer profile picture
     */
    void uploadCustomerPicture(Bundle info, CustomerManagerCallback callback);
    /**
     * Call this method inside your AppCompatActivity.onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Login to gather information from the social networks
     */
    void loginFromFacebook(CustomerManagerCallback callback);
    /**
     * Reports through onLoginFromTwitterFinished. Like loginFromFacebook, it may need
     * onActivityResult to be forwarded from the hosting activity.
     */
    void loginFromTwitter(CustomerManagerCallback callback);
}
