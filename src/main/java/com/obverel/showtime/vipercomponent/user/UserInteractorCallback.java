/*
 * Callback that hands the user interactor's fetched content, wrapped in a FetchContentResult, back
 * to its caller.
 */
package com.obverel.showtime.vipercomponent.user;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;

/**
 * Receives the result of {@link UserInteractor#fetchContent(UserInteractorCallback)} on the main
 * thread. It has a single method, so callers may pass a lambda.
 */
public interface UserInteractorCallback {

    void onFetchContent(FetchContentResult<UserPresenterModel> fetchContentResult);
}
