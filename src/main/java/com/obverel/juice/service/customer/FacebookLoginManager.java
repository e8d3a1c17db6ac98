/*
 * Runs a Facebook login and turns the returned profile into a customer for a listener. The
 * constructor registers this object as the login callback through its own callback manager. The
 * activity must forward its results to onActivityResult for that callback to fire. On success, a
 * Graph request for the profile fields is sent, and onLoginCompleted maps the reply onto a new
 * customer. Cancel, error and Graph failures are reported through onFacebookLoginFailed. The
 * listener must be set before any of these callbacks run.
 */
package com.obverel.juice.service.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obverel.juice.R;
import com.obverel.juice.model.Customer;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoginManager implements FacebookCallback<LoginResult> {

    private static final String LOG_TAG = FacebookLoginManager.class.getSimpleName();

    /**
     * Read permissions requested at login; the email field can only be present in the profile if
     * "email" is granted.
     */
    private static final List<String> USER_DATA_PERMISSIONS = Arrays.asList("public_profile", "email");

    public static interface OnFacebookLoginListener {
        public void onFacebookLoginCompleted(Customer customer);

        public void onFacebookLoginFailed(String errorMessage);
    }

    /**
     * Holds the most recent instance; getInstance returns null until newInstance has been called.
     */
    private static FacebookLoginManager instance;

    private CallbackManager callbackManager;

    private Activity activity;

    private ContentStore contentStore;

    private CustomerStore customerStore;

    /**
     * Profile fields requested from the Graph "me" endpoint and read back in onLoginCompleted.
     */
    private static final String USER_DATA_FIELDS = "email,first_name,last_name,birthday,gender,location";

    private OnFacebookLoginListener listener;

    /**
     * Each call replaces the shared instance and registers a new callback with the login manager.
     */
    public static FacebookLoginManager newInstance(Activity activity,
                                                   ContentStore contentStore,
                                                   CustomerStore customerStore) {
        instance = new FacebookLoginManager(activity, contentStore, customerStore);
        return instance;
    }

    public static FacebookLoginManager getInstance() {
        return instance;
    }

    private FacebookLoginManager(Activity activity,
                                 ContentStore contentStore,
                                 CustomerStore customerStore) {
        this.activity = activity;
        this.contentStore = contentStore;
        this.customerStore = customerStore;
        this.callbackManager = CallbackManager.Factory.create();

        // The LoginManager is a shared singleton, so results are delivered only through this
        // callback manager.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    public void showFacebookLogin() {
        // The result comes back through the activity, which must pass it to onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, USER_DATA_PERMISSIONS);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The profile request runs asynchronously, and its reply goes to onLoginCompleted.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        onLoginCompleted(json, response);
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", USER_DATA_FIELDS);
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Log.d(LOG_TAG, "Facebook login cancelled");
        // A cancelled login is reported as a failure with an empty message rather than null.
        listener.onFacebookLoginFailed("");
    }

    @Override
    public void onError(FacebookException e) {
        Log.e(LOG_TAG, e.getMessage());
        listener.onFacebookLoginFailed(e.getMessage());
    }

    private void onLoginCompleted(JSONObject object, GraphResponse response) {
        // A Graph error ends the flow before any customer is built.
        if (response.getError() != null) {
            String errorMessage = response.getError().getErrorMessage();
            Log.w(LOG_TAG, errorMessage);
            listener.onFacebookLoginFailed(errorMessage);
            return;
        }

        Customer customer = customerStore.create(contentStore.loadApplication());
        // Customers created from a Facebook profile are given type 2.
        customer.setType(2);

        try {
            if (object.has("email")) {
                customer.setEmail(object.getString("email"));
            }

            if (object.has("first_name")) {
                customer.setFirstName(object.getString("first_name"));
            }

            if (object.has("last_name")) {
                customer.setLastName(object.getString("last_name"));
            }

            if (object.has("birthday")) {
                String birthday = object.getString("birthday");

                if (birthday != null) {
                    try {
                        // Facebook birthdays are parsed as month/day/four-digit year in the US
                        // locale and stored as epoch milliseconds. A birthday that cannot be
                        // parsed is logged and left unset.
                        Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday);
                        customer.setBirthDate(date.getTime());
                    } catch (ParseException e) {
                        Log.e(LOG_TAG, e, "Error parsing a birthday date from Facebook!");
                    }
                }
            }

            if (object.has("gender")) {
                String gender = object.getString("gender");

                if (gender != null) {
                    String[] values = activity.getResources().getStringArray(R.array.gender_symbols);
                    // Exactly "male" selects the second entry of the gender symbols array, and any
                    // other value selects the first; the array needs at least two entries.
                    customer.setGender(gender.equals("male") ? values[1] : values[0]);
                }
            }

            // Location is a nested object, and only its "name" is used, as the city.
            if (object.has("location")) {
                JSONObject location = object.getJSONObject("location");

                if (location.has("name")) {
                    customer.setCity(location.getString("name"));
                }
            }

            listener.onFacebookLoginCompleted(customer);

        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // A JSON error still reports completion, with whatever fields were set before it.
            listener.onFacebookLoginCompleted(customer);
        }
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Counts as logged in only if a current access token exists and has not expired.
        return accessToken != null && !accessToken.isExpired();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public void setOnFacebookLoginListener(OnFacebookLoginListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's onActivityResult, or the login callbacks never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
