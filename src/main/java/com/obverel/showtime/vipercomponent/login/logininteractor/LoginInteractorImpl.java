/*
 * Provides the login screen's data and account actions. fetchContent builds a LoginPresenterModel
 * on a background thread from settings and a registration content item. It then delivers that
 * model, or a caught IllegalStateException, to the callback on the main thread. Login, social
 * login, logout, registration, validation, email confirmation and password change each pass
 * straight to the CustomerManager with the caller's callback. createCustomer and
 * canRequestPermissions read the stores given to the constructor.
 */
package com.obverel.showtime.vipercomponent.login.logininteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.LoginInteractorCallback;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;

/**
 * Implementation class for login interactor accessible via the LoginInteractor interface
 */
public class LoginInteractorImpl implements LoginInteractor {

    private ContentStore mContentStore;
    private CustomerStore mCustomerStore;
    private LocationStore mLocationStore;
    private SettingStore mSettingStore;
    private CustomerManager mCustomerManager;

    /**
     * Constructor.
     *
     * @param contentStore    The content store
     * @param customerStore   The customer store
     * @param locationStore   The location store
     * @param settingStore    The setting store
     * @param customerManager The customer manager
     */
    public LoginInteractorImpl(ContentStore contentStore,
                               CustomerStore customerStore,
                               LocationStore locationStore,
                               SettingStore settingStore,
                               CustomerManager customerManager) {
        mContentStore = contentStore;
        mCustomerStore = customerStore;
        mLocationStore = locationStore;
        mSettingStore = settingStore;
        mCustomerManager = customerManager;
    }

    @Override
    public void fetchContent(LoginInteractorCallback callback) {
        // The pool executor lets this fetch run in parallel with other AsyncTasks instead of
        // waiting in the default serial queue.
        new AsyncTask<Void, Void, FetchContentResult<LoginPresenterModel>>() {
            @Override
            protected FetchContentResult<LoginPresenterModel> doInBackground(Void... params) {
                LoginPresenterModel model = null;
                // Only IllegalStateException is caught; any other exception escapes
                // doInBackground. The model is assigned last, so the result carries either a model
                // or an error, never both.
                IllegalStateException error = null;
                try {
                    // A missing setting comes back as null and is treated as false when the model
                    // is built below.
                    Boolean addOnEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_CAMPAIGN_ENABLED,
                            Boolean.class);

                    // The item is used as a query example; type 1101 is the registration content,
                    // and its first match becomes the model's last argument.
                    Item item = new Item();
                    // item type of the registration content
                    item.setType(1101);

                    model = new LoginPresenterModel(
                            addOnEnabled != null && addOnEnabled,
                            mSettingStore.getCustomerSignUpFields(),
                            mSettingStore.getCustomerMetadataMapping(),
                            item.queryFirstByExample());

                } catch (IllegalStateException e) {
                    error = e;
                }
                return new FetchContentResult<>(model, error);
            }

            @Override
            protected void onPostExecute(FetchContentResult<LoginPresenterModel> result) {
                // onPostExecute runs on the main thread, so the callback may update the UI
                // directly.
                callback.onFetchContentFinished(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Customer createCustomer() {
        // The application is loaded again on every call, so each new customer is tied to the
        // current stored application.
        return mCustomerStore.create(mContentStore.loadApplication());
    }

    @Override
    public void login(String userName, String password, CustomerManagerCallback callback) {
        // All account operations report their outcome through the given callback rather than a
        // return value, so callers must wait for it.
        mCustomerManager.login(userName, password, callback);
    }

    @Override
    public void loginFromFacebook(CustomerManagerCallback callback) {
        mCustomerManager.loginFromFacebook(callback);
    }

    @Override
    public void loginFromTwitter(CustomerManagerCallback callback) {
        mCustomerManager.loginFromTwitter(callback);
    }

    @Override
    public void logout() {
        mCustomerManager.logout();
    }

    @Override
    public void register(Customer customer, CustomerManagerCallback callback) {
        mCustomerManager.register(customer, callback);
    }

    @Override
    public void validate(Customer customer, CustomerManagerCallback callback) {
        mCustomerManager.validate(customer, callback);
    }

    @Override
    public void confirmEmail(String emailAddress, CustomerManagerCallback callback) {
        mCustomerManager.confirmEmail(emailAddress, callback);
    }

    @Override
    public void changePassword(final String emailAddress, final String newPassword, final String validationCode, final CustomerManagerCallback callback) {
        mCustomerManager.changePassword(emailAddress, newPassword, validationCode, callback);
    }

    @Override
    public boolean canRequestPermissions() {
        try {
            Boolean beaconEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_BEACON_ENABLED, Boolean.class);
            Boolean beaconEventsEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_BEACON_EVENTS_ENABLED, Boolean.class);

            // Either beacon flag being true is enough, but at least one location must exist. For
            // example, beacon null and events true with two locations gives true. With both flags
            // false or null, the && short-circuits and loadAll is never called.
            return ((beaconEnabled != null && beaconEnabled) || (beaconEventsEnabled != null &&
                    beaconEventsEnabled)) &&
                    !mLocationStore.loadAll().isEmpty();
            
        } catch (IllegalStateException e) {
            // A store failure is logged and then falls through to false, so no permissions are
            // requested.
            Log.e(getClass().getSimpleName(), "Error occurred while fetching regions", e);
        }
        return false;
    }
}
