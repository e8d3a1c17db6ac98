/*
 * Routes customer account actions to background tasks and reports each outcome to a
 * CustomerManagerCallback. The actions are password, Facebook and Twitter login, registration,
 * validation, email confirmation, password change, profile and picture updates, and feedback. Each
 * task is built with the CustomerWebService and its integer error codes are translated into
 * CustomerManager.ResultCode values. Most public operations check connectivity first and report
 * NETWORK_NOT_AVAILABLE at once without starting a task. Successful logins, validation and type-2
 * registrations save the customer before refreshing the device's push registration, because that
 * refresh reads the saved customer back. The hosting Activity must forward onActivityResult so the
 * Facebook and Twitter sign-in flows can deliver their results.
 */
package com.obverel.juice.service.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obverel.juice.R;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.Log;
import com.obverel.juice.util.Picture;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Calendar;
import java.util.Locale;

/**
 * Each instance is bound to one Activity, which is used for connectivity checks, string resources,
 * Twitter authorization and as the lifecycle owner of the Firebase listener.
 */
public class CustomerManagerImpl implements CustomerManager {

    /**
     * Holds the saved customer. loadCustomer and the device-registration callback read it;
     * successful login, validation, type-2 registration, profile update and picture upload write
     * it; logout deletes it.
     */
    private CustomerStore mCustomerStore;
    /**
     * Supplies the application object that every created or loaded customer and every outgoing
     * feedback is tied to.
     */
    private ContentStore mContentStore;
    private CustomerWebService mCustomerWebService;
    /**
     * Created once in the constructor and never replaced; each Facebook login sets a new listener
     * on it.
     */
    private FacebookLoginManager mFacebookLoginManager;
    /**
     * Stays null until the first Twitter login creates it, which is why onActivityResult checks it
     * before forwarding.
     */
    private TwitterAuthClient mTwitterAuthClient;
    private Activity mActivity;
    /**
     * Taken once from the Activity; the device-registration service is started with this context
     * rather than with the Activity.
     */
    private Context mApplicationContext;

    /**
     * Builds the Facebook helper immediately with the same stores, so onActivityResult and logout
     * can call it without a null check. The Twitter client is left for later.
     */
    public CustomerManagerImpl(Activity activity,
                               CustomerWebService customerWebService,
                               CustomerStore customerStore,
                               ContentStore contentStore
                               ) {
        mActivity = activity;
        mApplicationContext = activity.getApplicationContext();
        mCustomerWebService = customerWebService;
        mCustomerStore = customerStore;
        mContentStore = contentStore;
        mFacebookLoginManager = FacebookLoginManager.newInstance(activity, contentStore, customerStore);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Facebook helper; the Twitter client only sees results
        // once a Twitter login has created it.
        mFacebookLoginManager.onActivityResult(requestCode, resultCode, data);

        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a fresh customer from the stored application, sets the email, the password exactly as
     * given and type 1, then runs LoginTask. No digest is computed in this class.
     */
    @Override
    public void login(String username, String password,
                      final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            // Offline, the callback fires synchronously with a null customer and no task is
            // started.
            callback.onLoginFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        Customer customer = mCustomerStore.create(mContentStore.loadApplication());
        customer.setEmail(username);
        customer.setDigestedPassword(password);
        customer.setType(1);
        LoginTask loginTask = new LoginTask(mCustomerWebService, new LoginTask.LoginCallback() {

            @Override
            public void onLoginSuccessful(Customer customer) {
                // Save if only it is a valid registered customer
                mCustomerStore.save(customer);
                // Must come after save: the Firebase success listener calls loadCustomer to attach
                // the customer's pk to the device token.
                updateDeviceRegistration();

                // Notify user
                callback.onLoginFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onLoginFailed(Customer customer, int errorCode, String message) {
                ResultCode resultCode;
                // Login-specific mapping. Any unlisted code becomes DEFAULT_ERROR, not
                // GENERIC_ERROR.
                switch (errorCode) {
                    // For example, a server EMAIL_SEND_FAILED code reaches the caller here as
                    // DEFAULT_ERROR, while the same code during registration maps to
                    // EMAIL_SEND_FAILED.
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.WRONG_PASSWORD:
                        resultCode = ResultCode.WRONG_PASSWORD;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                // On failure the caller gets whatever customer LoginTask reports, whereas the
                // offline path sends null.
                callback.onLoginFinished(customer, resultCode, message);
            }
        });
        // The shared thread pool lets several requests run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customer);
    }

    /**
     * Unlike password login, no connectivity check is made. The listener is set anew on the shared
     * helper for each call, tying the result to this call's callback.
     */
    @Override
    public void loginFromFacebook(final CustomerManagerCallback callback) {
        // Clear any previous Facebook session before logging in
        mFacebookLoginManager.logout();

        FacebookLoginManager.OnFacebookLoginListener listener = new FacebookLoginManager.OnFacebookLoginListener() {

            @Override
            public void onFacebookLoginCompleted(Customer customer) {
                // A successful server login with the Facebook-built customer is reported through
                // onLoginFinished, not onLoginFromFacebookFinished.
                loginFromFacebook(customer, callback);
            }

            @Override
            public void onFacebookLoginFailed(String message) {
                // A null customer marks failure in the Facebook step itself, as opposed to the
                // server rejecting a Facebook customer, which passes that customer back.
                callback.onLoginFromFacebookFinished(null, message);
            }
        };
        mFacebookLoginManager.setOnFacebookLoginListener(listener);
        mFacebookLoginManager.showFacebookLogin();
    }

    /**
     * Success follows the same save-then-register path as password login. Any server error,
     * whatever its code, goes to onLoginFromFacebookFinished with the customer and message, and no
     * ResultCode is produced.
     */
    private void loginFromFacebook(final Customer customer,
                                   final CustomerManagerCallback callback) {
        LoginTask loginTask = new LoginTask(mCustomerWebService, new LoginTask.LoginCallback() {

            @Override
            public void onLoginSuccessful(Customer customer) {
                // Save if only it is a valid registered customer
                mCustomerStore.save(customer);
                updateDeviceRegistration();

                // Notify user
                callback.onLoginFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onLoginFailed(Customer customer, int errorCode, String message) {
                callback.onLoginFromFacebookFinished(customer, message);
            }
        });
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customer);
    }

    @Override
    public void loginFromTwitter(final CustomerManagerCallback callback) {
        // Created on first use and then kept, so later logins reuse it and onActivityResult can
        // forward results to it. No connectivity check is made for Twitter login.
        if (mTwitterAuthClient == null) {
            mTwitterAuthClient = new TwitterAuthClient();

        }
        mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // A new type-4 customer carries the Twitter user name as its nickname; result.data
                // is the TwitterSession.
                Customer customer = mCustomerStore.create(mContentStore.loadApplication());
                customer.setType(4);
                customer.setNickName(result.data.getUserName());

                loginFromTwitter(customer, callback);
            }

            @Override
            public void failure(TwitterException e) {
                Log.d(CustomerManagerImpl.class.getSimpleName(), e.getMessage(), e);
                // All three values are null on authorization failure; non-null values come only
                // from the USER_NOT_VALIDATED path below.
                callback.onLoginFromTwitterFinished(null, null, null);
            }
        });
    }

    /**
     * Uses the same mapping as password login except for USER_NOT_VALIDATED. In that case no error
     * is reported: the Twitter profile is fetched and its screen name, name and location go to
     * onLoginFromTwitterFinished instead of onLoginFinished.
     */
    private void loginFromTwitter(final Customer customer,
                                  final CustomerManagerCallback callback) {
        LoginTask loginTask = new LoginTask(mCustomerWebService, new LoginTask.LoginCallback() {

            @Override
            public void onLoginSuccessful(Customer customer) {
                // Save if only it is a valid registered customer
                mCustomerStore.save(customer);
                updateDeviceRegistration();

                // Notify user
                callback.onLoginFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onLoginFailed(Customer customer, int errorCode, String message) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        // Fetch the Twitter user's names instead of reporting an error
                        startTwitterUserTask(callback);
                        // Returning skips onLoginFinished. A break would leave resultCode
                        // unassigned at the call below and would not compile.
                        return;
                    case WebServiceResultCode.WRONG_PASSWORD:
                        resultCode = ResultCode.WRONG_PASSWORD;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                callback.onLoginFinished(customer, resultCode, message);
            }
        });
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customer);
    }

    /**
     * Uses plain execute(), so this task runs on AsyncTask's default executor rather than the
     * thread pool used by the other tasks.
     */
    private void startTwitterUserTask(final CustomerManagerCallback callback) {
        TwitterUserTask twitterUserTask = new TwitterUserTask(new TwitterUserTask.TwitterUserCallback() {

            @Override
            public void onGetNameFinished(String screenName, String name, String location) {
                // Delivers the profile fields in place of a login result; this same callback
                // method receives three nulls when Twitter authorization fails.
                callback.onLoginFromTwitterFinished(screenName, name, location);
            }
        });
        twitterUserTask.execute();
    }

    @Override
    public void logout() {
        mCustomerStore.delete();
        if (mFacebookLoginManager.isLoggedIn()) {
            mFacebookLoginManager.logout();
        }
    }

    /**
     * The submitted customer is sent as is. On failure it is handed back to the caller rather than
     * null, so the caller still has what it submitted.
     */
    @Override
    public void register(final Customer originalCustomer,
                         final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onRegistrationFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        RegistrationTask registrationTask = new RegistrationTask(mCustomerWebService, new RegistrationTask.RegistrationCallback() {

            @Override
            public void onRegistrationSuccessful(Customer customer) {
                // The type comes from the submitted customer, overwriting whatever the server
                // result carried.
                customer.setType(originalCustomer.getType());
                // Example: registering a type-2 customer saves it and refreshes device
                // registration; a type-4 customer is returned with ResultCode.OK but nothing is
                // stored.
                if (customer.getType() == 2) {
                    // Save if only it is a valid registered customer
                    mCustomerStore.save(customer);
                    updateDeviceRegistration();
                }

                // Notify user
                callback.onRegistrationFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onRegistrationFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.EMAIL_SEND_FAILED:
                        resultCode = ResultCode.EMAIL_SEND_FAILED;
                        break;
                    case WebServiceResultCode.USER_ALREADY_REGISTERED:
                        resultCode = ResultCode.USER_ALREADY_REGISTERED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                // Returns originalCustomer, unlike validate and the offline path, which both
                // report a null customer.
                callback.onRegistrationFinished(originalCustomer, resultCode, errorMessage);
            }
        });
        registrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, originalCustomer);
    }

    /**
     * On success the validated customer is saved and device registration is refreshed, just as
     * after a login.
     */
    @Override
    public void validate(final Customer customer,
                         final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onValidationFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        ValidationTask validationTask = new ValidationTask(mCustomerWebService, new ValidationTask.ValidationCallback() {

            @Override
            public void onValidationSuccessful(Customer customer) {
                // Save if only it is a valid registered customer
                mCustomerStore.save(customer);
                updateDeviceRegistration();

                // Notify user
                callback.onValidationFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onValidationFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.WRONG_VALIDATION_CODE:
                        resultCode = ResultCode.WRONG_VALIDATION_CODE;
                        break;
                    case WebServiceResultCode.VALIDATION_EXPIRED:
                        resultCode = ResultCode.VALIDATION_EXPIRED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                // Failure carries no customer. Only WRONG_VALIDATION_CODE and VALIDATION_EXPIRED
                // are singled out; USER_NOT_ENABLED, for example, becomes DEFAULT_ERROR here.
                callback.onValidationFinished(null, resultCode, errorMessage);
            }
        });
        validationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, customer);
    }

    /**
     * Like changePassword, the task also receives both stores besides the web service. This method
     * saves nothing itself and passes the task's String result through unchanged.
     */
    @Override
    public void confirmEmail(String email, CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onEmailConfirmationFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        EmailConfirmationTask emailConfirmationTask = new EmailConfirmationTask(
                mContentStore, mCustomerStore, mCustomerWebService, new EmailConfirmationTask.EmailConfirmationCallback() {

            @Override
            public void onEmailConfirmationSuccessful(String result) {
                callback.onEmailConfirmationFinished(result, ResultCode.OK, null);
            }

            @Override
            public void onEmailConfirmationFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                callback.onEmailConfirmationFinished(null, resultCode, errorMessage);
            }
        });
        emailConfirmationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email);
    }

    /**
     * The three strings are handed to the task positionally, in the order email, digested
     * password, validation code. Success reports only a result code and no customer.
     */
    @Override
    public void changePassword(String email, String digestedPassword, String validationCode, CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onPasswordChangeFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        ChangePasswordTask changePasswordTask = new ChangePasswordTask(
                mCustomerWebService, mContentStore, mCustomerStore, new ChangePasswordTask.ChangePasswordCallback() {

            @Override
            public void onPasswordChangeSuccessful() {
                // Notify user
                callback.onPasswordChangeFinished(ResultCode.OK, null);
            }

            @Override
            public void onPasswordChangeFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    // A bad code therefore reaches the caller as WRONG_VALIDATION_CODE, while
                    // VALIDATION_EXPIRED is not listed here and becomes DEFAULT_ERROR.
                    case WebServiceResultCode.WRONG_VALIDATION_CODE:
                        resultCode = ResultCode.WRONG_VALIDATION_CODE;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                callback.onPasswordChangeFinished(resultCode, errorMessage);
            }
        });
        changePasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, digestedPassword, validationCode);
    }

    /**
     * Success replaces the stored customer with the server's version but, unlike login, does not
     * refresh device registration. Failure hands back the customer that was submitted.
     */
    @Override
    public void updateCustomer(final Customer originalCustomer,
                               final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onUpdateCustomerFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        UpdateCustomerTask updateCustomerTask = new UpdateCustomerTask(mCustomerWebService, new UpdateCustomerTask.UpdateCustomerCallback() {

            @Override
            public void onUpdateCustomerSuccessful(Customer customer) {
                mCustomerStore.save(customer);

                // Notify user
                callback.onUpdateCustomerFinished(customer, ResultCode.OK, null);
            }

            @Override
            public void onUpdateCustomerFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                callback.onUpdateCustomerFinished(originalCustomer, resultCode, errorMessage);
            }
        });
        updateCustomerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, originalCustomer);
    }

    /**
     * The Bundle goes to the task unchanged. On success the returned String becomes the picture id
     * of the stored customer, which is reloaded here rather than taken from the caller.
     */
    @Override
    public void uploadCustomerPicture(Bundle bundle,
                                      final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String message = mActivity.getString(R.string.network_unavailable);
            callback.onUploadCustomerPictureFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }
        UploadCustomerPictureTask uploadCustomerPictureTask = new UploadCustomerPictureTask(mCustomerWebService, new UploadCustomerPictureTask.UploadCustomerPictureCallback() {

            @Override
            public void onUploadCustomerPictureSuccessful(String result) {
                // Update customer picture
                Customer customer = mCustomerStore.load(mContentStore.loadApplication());
                customer.setPictureId(result);
                // Saving the reloaded customer keeps its other stored fields and changes only the
                // picture id.
                mCustomerStore.save(customer);

                // Notify user
                callback.onUploadCustomerPictureFinished(CustomerManager.ResultCode.OK, null);
            }

            @Override
            public void onUploadCustomerPictureFailed(int errorCode, String errorMessage) {
                CustomerManager.ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = CustomerManager.ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = CustomerManager.ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = CustomerManager.ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = CustomerManager.ResultCode.DEFAULT_ERROR;
                }
                callback.onUploadCustomerPictureFinished(resultCode, errorMessage);
            }
        });
        uploadCustomerPictureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
    }

    @Override
    public Customer loadCustomer() {
        // Returns null when no customer is stored; otherwise Picture.setPictureUrl is applied to
        // the loaded customer on every call before it is returned.
        Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        if (customer == null) {
            return null;
        }
        Picture.setPictureUrl(customer);
        return customer;
    }

    /**
     * Requests the Firebase instance token asynchronously. The listener is scoped to mActivity, so
     * it is removed if the Activity stops before the token arrives. It then starts
     * DeviceRegistrationService with the token and the saved customer's pk.
     */
    private void updateDeviceRegistration() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        firebaseInstanceId
                .getInstanceId()
                .addOnSuccessListener(mActivity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String deviceToken = instanceIdResult.getToken();
                        Customer customer = loadCustomer();
                        // Stays null when no customer is stored, so the device token is still
                        // registered, just without a customer.
                        Integer customerPk = null;
                        if (customer != null) {
                            customerPk = customer.getPk();
                        }
                        DeviceRegistrationService.startService(mApplicationContext, deviceToken, customerPk);
                    }
                });
    }

    @Override
    public void insertFeedback(String name, String email, String message,
                               Integer rating, Feedback.Type type,
                               final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String networkErrorMessage = mActivity.getString(R.string.network_unavailable);
            callback.onInsertFeedbackFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, networkErrorMessage);
            return;
        }

        // Build the feedback to send
        Feedback feedback = new Feedback();
        feedback.setName(name);
        feedback.setEmail(email);
        feedback.setMessage(message);
        feedback.setRating(rating);
        feedback.setType(type.getType());
        feedback.setLang(Locale.getDefault().getLanguage());
        feedback.setDate(Calendar.getInstance().getTime());
        feedback.setCustomer(loadCustomer());
        feedback.setApplication(mContentStore.loadApplication());

        // Set the callback
        InsertFeedbackTask.InsertFeedbackCallback insertFeedbackCallback = new InsertFeedbackTask.InsertFeedbackCallback() {
            @Override
            public void onInsertFeedbackSuccessful(Feedback feedback) {
                callback.onInsertFeedbackFinished(feedback, ResultCode.OK, null);
            }

            @Override
            public void onInsertFeedbackFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                // Failure reports no feedback object; the caller gets only the mapped code and the
                // server message.
                callback.onInsertFeedbackFinished(null, resultCode, errorMessage);
            }
        };

        // Insert the feedback
        InsertFeedbackTask insertFeedbackTask = new InsertFeedbackTask(mCustomerWebService, insertFeedbackCallback);
        insertFeedbackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, feedback);
    }

    @Override
    public void updateFeedback(Feedback feedback, final CustomerManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mActivity)) {
            String networkErrorMessage = mActivity.getString(R.string.network_unavailable);
            callback.onUpdateFeedbackFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, networkErrorMessage);
            return;
        }
        feedback.setLang(Locale.getDefault().getLanguage());
        feedback.setDate(Calendar.getInstance().getTime());
        feedback.setCustomer(loadCustomer());
        feedback.setApplication(mContentStore.loadApplication());

        // Set the callback
        UpdateFeedbackTask.UpdateFeedbackCallback updateFeedbackCallback = new UpdateFeedbackTask.UpdateFeedbackCallback() {
            @Override
            public void onUpdateFeedbackSuccessful(Feedback feedback) {
                callback.onUpdateFeedbackFinished(feedback, ResultCode.OK, null);
            }

            @Override
            public void onUpdateFeedbackFailed(int errorCode, String errorMessage) {
                ResultCode resultCode;
                switch (errorCode) {
                    case WebServiceResultCode.GENERIC_ERROR:
                        resultCode = ResultCode.GENERIC_ERROR;
                        break;
                    case WebServiceResultCode.USER_NOT_VALIDATED:
                        resultCode = ResultCode.USER_NOT_VALIDATED;
                        break;
                    case WebServiceResultCode.USER_NOT_ENABLED:
                        resultCode = ResultCode.USER_NOT_ENABLED;
                        break;
                    default:
                        resultCode = ResultCode.DEFAULT_ERROR;
                }
                // Failure returns null rather than the submitted feedback, which the caller still
                // holds and which already carries the fields set above.
                callback.onUpdateFeedbackFinished(null, resultCode, errorMessage);
            }
        };

        // Update the feedback
        UpdateFeedbackTask updateFeedbackTask = new UpdateFeedbackTask(mCustomerWebService, updateFeedbackCallback);
        updateFeedbackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, feedback);
    }
}
