/*
 * Two separate result methods, one for the pop-up content and one for the privacy policy item;
 * each result holds either the value or the error.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;

/**
 * Results of the pop-up interactor's background loads, delivered on the main thread.
 */
public interface PopUpInteractorCallback {

    void onFetchContentFinished(FetchContentResult<PopUpPresenterModel> result);

    void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result);
}
