/*
 * Does the user-screen interactor work by delegating to customer, season, wish-list, chat, setting
 * and survey collaborators handed in through the constructor. fetchContent runs a FetchContentTask
 * on the shared AsyncTask thread pool. The task reads feature flags, customer data and one item
 * found by example in the background, then hands a single UserPresenterModel to the caller's
 * callback. Every other method forwards to one collaborator or reads one setting, and returns at
 * once.
 */
package com.obverel.showtime.vipercomponent.user.userinteractor;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SimpleSeasonManagerCallback;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerSignUpFields;
import com.obverel.showtime.vipercomponent.user.UserInteractor;
import com.obverel.showtime.vipercomponent.user.UserInteractorCallback;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;

public class UserInteractorImpl implements UserInteractor {

    private SettingStore mSettingStore;
    private CustomerManager mCustomerManager;
    private Application mApplication;
    private ChatManager mChatManager;
    private SeasonManager mSeasonManager;
    private WishListManager mWishListManager;
    private TimedSurveyStore mTimedSurveyStore;

    public UserInteractorImpl(Application application,
                              SettingStore settingStore,
                              CustomerManager customerManager,
                              ChatManager chatManager,
                              SeasonManager seasonManager,
                              WishListManager wishListManager,
                              TimedSurveyStore timedSurveyStore) {
        mApplication = application;
        mSettingStore = settingStore;
        mCustomerManager = customerManager;
        mChatManager = chatManager;
        mSeasonManager = seasonManager;
        mWishListManager = wishListManager;
        mTimedSurveyStore = timedSurveyStore;
    }

    @Override
    public void fetchContent(final UserInteractorCallback userInteractorCallback) {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor. The empty Void array matches the task's
        // unused parameter type.
        new FetchContentTask(mSettingStore, mCustomerManager, userInteractorCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void fetchChatContent(ChatManager.Callback callback) {
        mChatManager.fetchAndStoreChatRooms(callback);
    }

    @Override
    public void fetchAndCacheSeasonContent() {
        final String TAG = UserInteractorImpl.class.getSimpleName();
        mSeasonManager.fetchAndCacheSeasonItem(new SimpleSeasonManagerCallback() {
            @Override
            public void onFetchAndCacheSeasonItemFinished(SeasonManager.ResultCode resultCode,
                                                          String resultMessage) {
                // Only a non-OK result is logged, at verbose level, and no caller is told about
                // either outcome.
                if (resultCode != SeasonManager.ResultCode.OK) {
                    Log.v(TAG, "Error on fetchAndCacheSeasonItem: " + resultMessage);
                }
            }
        });
    }

    @Override
    public void updateCustomer(Customer customer, CustomerManagerCallback customerManagerCallback) {
        mCustomerManager.updateCustomer(customer, customerManagerCallback);
    }

    @Override
    public void updatePicture(byte[] imageData, CustomerManagerCallback customerManagerCallback) {
        // The upload Bundle carries the stored customer's email, the application's pk and the raw
        // image bytes, all read at call time. The key strings must match what
        // uploadCustomerPicture reads.
        Customer customer = mCustomerManager.loadCustomer();

        Bundle bundle = new Bundle();
        bundle.putString("customerEmail", customer.getEmail());
        bundle.putInt("applicationPk", mApplication.getPk());
        bundle.putByteArray("imageData", imageData);

        mCustomerManager.uploadCustomerPicture(bundle, customerManagerCallback);
    }

    @Override
    public void logout() {
        mCustomerManager.logout();
    }

    @Override
    public boolean isWishListEmpty() {
        // A null item list counts as empty, so the method returns true both when no list is stored
        // and when the list has no entries.
        return mWishListManager.getWishListItems() == null || mWishListManager.getWishListItems().isEmpty();
    }

    @Override
    public void clearWishList() {
        mWishListManager.clear();
    }

    @Override
    public boolean isAddOnSeasonEnabled() {
        // A missing setting reads as null and counts as false: null gives false, and TRUE gives
        // true.
        Boolean addOnSeasonEnabled = mSettingStore.getValue(SettingStore.Key.ADD_ON_SEASON_ENABLED, Boolean.class);
        return (addOnSeasonEnabled != null && addOnSeasonEnabled);
    }

    @Override
    public void clearSeason() {
        mSeasonManager.clear();
    }

    @Override
    public void resetSurveySettings() {
        // The opening counter is reset and timed surveys are switched back on, so the survey can
        // be shown again.
        mTimedSurveyStore.resetSurveyOpeningCounter();
        mTimedSurveyStore.setShowTimedSurvey(true);
    }

    /**
     * A static nested class keeps no reference to the outer interactor; it holds only the two
     * stores and the callback it needs.
     */
    private static class FetchContentTask extends AsyncTask<Void, Void, FetchContentResult<UserPresenterModel>> {

        private SettingStore settingStore;
        private CustomerManager customerManager;
        private UserInteractorCallback callback;

        private FetchContentTask(SettingStore settingStore, CustomerManager customerManager, UserInteractorCallback callback) {
            this.settingStore = settingStore;
            this.customerManager = customerManager;
            this.callback = callback;
        }

        @Override
        protected FetchContentResult<UserPresenterModel> doInBackground(Void... voids) {
            Boolean addOnCampaignEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_CAMPAIGN_ENABLED, Boolean.class);
            Boolean addOnChatEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_CHAT_ENABLED, Boolean.class);
            Boolean addOnBeaconEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_BEACON_ENABLED, Boolean.class);
            Boolean addOnBeaconEventsEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_BEACON_EVENTS_ENABLED, Boolean.class);
            // Beacon notifications are shown only when beacons are on and beacon events are not.
            // For example, beacon TRUE with events null or FALSE gives true, while events TRUE or
            // beacon null gives false.
            Boolean showBeaconNotifications = addOnBeaconEnabled != null && addOnBeaconEnabled && (addOnBeaconEventsEnabled == null || !addOnBeaconEventsEnabled);
            Boolean addOnSeasonEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_SEASON_ENABLED, Boolean.class);
            CustomerMetadataMapping customerMetadataMapping = settingStore.getCustomerMetadataMapping();
            CustomerSignUpFields customerSignUpFields = settingStore.getCustomerSignUpFields();
            Customer customer = customerManager.loadCustomer();
            // An Item with only its type set serves as the template for queryFirstByExample, and
            // the first match becomes the model's privacy policy item.
            Item example = new Item();
            example.setType(1101);
            Item privacyPolicyItem = example.queryFirstByExample();
            // Each remaining Boolean flag becomes false when it is null, before the model is
            // built.
            UserPresenterModel userPresenterModel = new UserPresenterModel(
                    showBeaconNotifications, addOnCampaignEnabled != null && addOnCampaignEnabled, addOnChatEnabled != null && addOnChatEnabled, addOnSeasonEnabled != null && addOnSeasonEnabled, customer,
                    customerMetadataMapping, customerSignUpFields, privacyPolicyItem);
            // This is the only return path, and its second argument is always null. An exception
            // thrown in doInBackground is not turned into a result.
            return new FetchContentResult<>(userPresenterModel, null);
        }

        @Override
        protected void onPostExecute(FetchContentResult<UserPresenterModel> userPresenterModelFetchContentResult) {
            // AsyncTask runs this on the main thread after doInBackground finishes, so the
            // callback may touch the UI.
            callback.onFetchContent(userPresenterModelFetchContentResult);
        }
    }

}
