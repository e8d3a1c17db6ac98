package com.obverel.showtime.vipercomponent.login;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;

/**
 * Receives the results of the {@link LoginInteractor} calls that do not go through the customer
 * manager.
 */
public interface LoginInteractorCallback {

    /**
     * Called on the main thread when {@link LoginInteractor#fetchContent(LoginInteractorCallback)}
     * is done, with the model or the error that occurred.
     *
     * @param result the fetched model or the error
     */
    void onFetchContentFinished(FetchContentResult<LoginPresenterModel> result);
}
