/*
 * One method per load; each one receives a FetchContentResult that holds the loaded value or an
 * error.
 */
package com.obverel.showtime.vipercomponent.survey;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.model.CustomerMetadataMapping;

/**
 * Results of the survey interactor's background loads, delivered on the main thread.
 */
public interface SurveyInteractorCallback {

    /**
     * Receives a null value with an error when no mapping is found.
     */
    void onFetchContentFinished(FetchContentResult<CustomerMetadataMapping> result);

    void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result);
}
