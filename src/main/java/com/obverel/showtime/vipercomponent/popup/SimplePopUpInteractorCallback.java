/*
 * Both interactor results default to being dropped, so any result a subclass doesn't override is
 * ignored without notice, even when it carries an error.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;

/**
 * {@link PopUpInteractorCallback} doing nothing, so callers override only the result they wait for.
 */
public abstract class SimplePopUpInteractorCallback implements PopUpInteractorCallback {

    @Override
    public void onFetchContentFinished(FetchContentResult<PopUpPresenterModel> result) {
    }

    @Override
    public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
    }
}
