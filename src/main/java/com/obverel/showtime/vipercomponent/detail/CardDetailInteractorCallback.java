/*
 * Receives the outcome of CardDetailInteractor.fetchContent, wrapped in a FetchContentResult of
 * CardDetailPresenterModel.
 */
package com.obverel.showtime.vipercomponent.detail;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;

public interface CardDetailInteractorCallback {

    void onFetchContentFinished(FetchContentResult<CardDetailPresenterModel> result);

}
