/*
 * Two separate callbacks let one listener tell a plain fetch from a search, though both deliver
 * the same result type of card list presenter models.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;

/**
 * Receives the results of the card list interactor on the main thread.
 */
public interface CardListInteractorCallback {

    void onFetchContentFinished(FetchContentResult<CardListPresenterModel> result);

    void onSearchContentFinished(FetchContentResult<CardListPresenterModel> result);
}
