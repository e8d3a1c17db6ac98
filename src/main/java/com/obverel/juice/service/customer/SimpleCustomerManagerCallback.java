/*
 * Gives every CustomerManagerCallback method a default body that only writes a verbose log line,
 * so a subclass overrides just the events it needs. Each default logs the callback name prefixed
 * by the class tag. None of the defaults reads or forwards its arguments, so any result the
 * subclass does not override, failures included, goes no further than the log.
 */
package com.obverel.juice.service.customer;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.util.Log;

/**
 * Abstract even though no method is left abstract, so it can only be used through a subclass.
 */
public abstract class SimpleCustomerManagerCallback implements CustomerManagerCallback {

    private static final String TAG = SimpleCustomerManagerCallback.class.getSimpleName();

    public SimpleCustomerManagerCallback() { }

    @Override
    public void onLoginFinished(Customer customer, CustomerManager.ResultCode result,
            String errorMessage) {
        // The tag appears twice in the log line, once as the log tag and once inside the message
        // text.
        Log.v(TAG, TAG + ".onLoginFinished called");
    }

    @Override
    public void onLoginFromFacebookFinished(Customer customer, String errorMessage) {
        Log.v(TAG, TAG + ".onLoginFromFacebookFinished called");
    }

    @Override
    public void onLoginFromTwitterFinished(String screenName, String name, String location) {
        // Twitter login hands over profile fields instead of a customer and a result code, so
        // there is no failure code to inspect here.
        Log.v(TAG, TAG + ".onLoginFromTwitterFinished called");
    }

    @Override
    public void onRegistrationFinished(Customer customer, CustomerManager.ResultCode result,
            String errorMessage) {
        Log.v(TAG, TAG + ".onRegistrationFinished called");
    }

    @Override
    public void onValidationFinished(Customer customer, CustomerManager.ResultCode result,
            String errorMessage) {
        Log.v(TAG, TAG + ".onValidationFinished called");
    }

    @Override
    public void onEmailConfirmationFinished(String email, CustomerManager.ResultCode result,
            String errorMessage) {
        Log.v(TAG, TAG + ".onEmailConfirmationFinished called");
    }

    @Override
    public void onPasswordChangeFinished(CustomerManager.ResultCode result, String errorMessage) {
        Log.v(TAG, TAG + ".onPasswordChangeFinished called");
    }

    @Override
    public void onUpdateCustomerFinished(Customer customer,
            CustomerManager.ResultCode result, String errorMessage) {
        Log.v(TAG, TAG + ".onUpdateFinished called");
    }

    @Override
    public void onUploadCustomerPictureFinished(CustomerManager.ResultCode result,
            String errorMessage) {
        Log.v(TAG, TAG + ".onUploadCustomerPictureFinished called");
    }

    @Override
    public void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode result,
            String errorMessage) {
        // Feedback results arrive with the feedback object, a result code and a message, and all
        // three are ignored here.
        Log.v(TAG, TAG + ".onInsertFeedbackFinished called");
    }

    @Override
    public void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode result,
            String errorMessage) {
        Log.v(TAG, TAG + ".onUpdateFeedbackFinished called");
    }
}
