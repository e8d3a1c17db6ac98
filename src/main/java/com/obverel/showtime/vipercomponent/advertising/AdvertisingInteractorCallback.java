/*
 * Single callback receiving either the advertising model or the error of a fetch, wrapped in one
 * result.
 */
package com.obverel.showtime.vipercomponent.advertising;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model.AdvertisingPresenterModel;

/**
 * Receives the outcome of AdvertisingInteractor.fetchContent on the main thread.
 */
public interface AdvertisingInteractorCallback {

    void onFetchContentFinished(FetchContentResult<AdvertisingPresenterModel> result);
}
