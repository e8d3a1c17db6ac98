/*
 * Declares the data side of the survey module. It loads the questions and the privacy policy
 * through callbacks, builds the data to validate, reads and saves the customer, and switches the
 * timed survey off.
 */
package com.obverel.showtime.vipercomponent.survey;

import android.os.Bundle;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.showtime.store.model.CustomerMetadataMapping;

public interface SurveyInteractor {

    /**
     * Loads the campaign's customer metadata mapping: the questions of the survey.
     */
    void fetchContent(SurveyInteractorCallback callback);

    /**
     * The result comes back through the callback's onFetchPrivacyPolicyFinished.
     */
    void fetchPrivacyPolicy(SurveyInteractorCallback callback);

    /**
     * The answers of the mandatory questions with the mandatory keys, for the validator; null when
     * the data holds no answers.
     */
    Bundle getValidationData(Bundle data, CustomerMetadataMapping mapping);

    /**
     * Returns the customer directly, not through a callback.
     */
    Customer loadCustomer();

    void updateCustomer(Customer customer, CustomerManagerCallback callback);

    /**
     * The timed survey is not offered again once the survey is answered.
     */
    void disableTimedSurvey();
}
