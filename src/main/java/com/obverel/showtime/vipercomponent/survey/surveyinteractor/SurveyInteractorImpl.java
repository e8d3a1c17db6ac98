/*
 * Does the survey's data work over a setting store, the customer manager and a timed-survey store.
 * An AsyncTask reads the campaign's question mapping in the background and hands it to the
 * callback on the main thread. The privacy policy is loaded by the same task the pop-ups use, and
 * its result is relayed. The customer is read and saved directly through the customer manager.
 * getValidationData narrows the answers sent by the view down to the mandatory ones, and
 * disableTimedSurvey clears the flag in the timed-survey store.
 */
package com.obverel.showtime.vipercomponent.survey.surveyinteractor;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.vipercomponent.popup.SimplePopUpInteractorCallback;
import com.obverel.showtime.vipercomponent.popup.popupinteractortask.FetchPrivacyPolicyTask;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractor;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractorCallback;

public class SurveyInteractorImpl implements SurveyInteractor {

    private final SettingStore mSettingStore;
    private final CustomerManager mCustomerManager;
    private final TimedSurveyStore mTimedSurveyStore;

    public SurveyInteractorImpl(SettingStore settingStore, CustomerManager customerManager,
                                TimedSurveyStore timedSurveyStore) {
        mSettingStore = settingStore;
        mCustomerManager = customerManager;
        mTimedSurveyStore = timedSurveyStore;
    }

    @Override
    public void fetchContent(final SurveyInteractorCallback callback) {
        // The store is read off the main thread; onPostExecute then calls back on the main thread,
        // so the callback may touch views.
        new AsyncTask<Void, Void, FetchContentResult<CustomerMetadataMapping>>() {
            @Override
            protected FetchContentResult<CustomerMetadataMapping> doInBackground(Void... voids) {
                CustomerMetadataMapping mapping = mSettingStore.getCampaignCustomerMetadataMapping();
                // A missing mapping is not thrown. It becomes a result with a null value and an
                // IllegalStateException, so the callback handles both cases the same way.
                return new FetchContentResult<>(mapping, mapping == null
                        ? new IllegalStateException("No campaign customer metadata mapping") : null);
            }

            @Override
            protected void onPostExecute(FetchContentResult<CustomerMetadataMapping> result) {
                callback.onFetchContentFinished(result);
            }
        }.execute();
    }

    @Override
    public void fetchPrivacyPolicy(final SurveyInteractorCallback callback) {
        // The same privacy policy item the pop-ups load
        new FetchPrivacyPolicyTask(new SimplePopUpInteractorCallback() {
            @Override
            public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
                callback.onFetchPrivacyPolicyFinished(result);
            }
        }).execute();
    }

    @Override
    public Bundle getValidationData(Bundle data, CustomerMetadataMapping mapping) {
        // Null when the data lacks the key list, the mapping is null, or the mapping has no items,
        // so callers must handle a null result.
        if (!data.containsKey("customerMetadataMappingKeys") || mapping == null || !mapping.hasItems()) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Only mandatory questions are copied. A mandatory key that is absent from the data is
        // stored with a null value.
        for (CustomerMetadataMappingItem item : mapping.getItems()) {
            if (item.isMandatory()) {
                bundle.putString(item.getKey(), data.getString(item.getKey()));
            }
        }
        // The key list that was sent is replaced by the mapping's mandatory keys. Example:
        // question a (mandatory) and question b (optional), answered a=x and b=y, give a bundle
        // holding a=x plus the array from getMandatoryKeys; b is dropped.
        bundle.putStringArray("customerMetadataMappingKeys", mapping.getMandatoryKeys());
        return bundle;
    }

    @Override
    public Customer loadCustomer() {
        // Passed straight to the customer manager; no thread switch happens here.
        return mCustomerManager.loadCustomer();
    }

    @Override
    public void updateCustomer(Customer customer, CustomerManagerCallback callback) {
        mCustomerManager.updateCustomer(customer, callback);
    }

    @Override
    public void disableTimedSurvey() {
        mTimedSurveyStore.setShowTimedSurvey(false);
    }
}
