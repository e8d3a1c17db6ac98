/*
 * Both methods have empty bodies, so a subclass overriding one leaves the other a no-op, and an
 * instance used unchanged drops every result.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;

/**
 * {@link CardListInteractorCallback} that ignores every result, so callers override only the one
 * they wait for.
 */
public class SimpleCardListInteractorCallback implements CardListInteractorCallback {

    @Override
    public void onFetchContentFinished(FetchContentResult<CardListPresenterModel> result) {
    }

    @Override
    public void onSearchContentFinished(FetchContentResult<CardListPresenterModel> result) {
    }
}
