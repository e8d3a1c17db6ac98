package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;

/**
 * Receives the list map content fetched by a {@link ListMapInteractor}, on the main thread.
 */
public interface ListMapInteractorCallback {

    /**
     * @param result the presenter model of the list map, or the error that stopped the fetch
     */
    void onFetchContentFinished(FetchContentResult<ListMapPresenterModel> result);
}
