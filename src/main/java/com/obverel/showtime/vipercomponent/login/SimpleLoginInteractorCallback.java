/*
 * Gives the callback's only method an empty body, so a subclass overrides just what it needs and
 * an ignored fetch result, success or error, is dropped silently.
 */
package com.obverel.showtime.vipercomponent.login;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;

/**
 * Abstract implementation of the {@link LoginInteractorCallback} that spares clients from writing
 * empty implementations of the methods they don't need.
 */
public abstract class SimpleLoginInteractorCallback implements LoginInteractorCallback {

    @Override
    public void onFetchContentFinished(FetchContentResult<LoginPresenterModel> result) {
        // NOOP
    }
}
