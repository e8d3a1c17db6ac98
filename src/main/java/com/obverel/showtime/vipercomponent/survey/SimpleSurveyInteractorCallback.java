/*
 * Both callbacks have empty bodies, so a subclass overrides only the one it needs. The class is
 * abstract even though no method is left abstract, so it is used only through subclasses.
 */
package com.obverel.showtime.vipercomponent.survey;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.model.CustomerMetadataMapping;

/**
 * {@link SurveyInteractorCallback} doing nothing, so callers override only the result they wait for.
 */
public abstract class SimpleSurveyInteractorCallback implements SurveyInteractorCallback {

    @Override
    public void onFetchContentFinished(FetchContentResult<CustomerMetadataMapping> result) {
    }

    @Override
    public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
    }
}
