/*
 * Single callback the map interactor calls once its fetch completes.
 */
package com.obverel.showtime.module.map.interactor;

import com.obverel.showtime.module.map.presenter.model.MapPresenterModel;

/**
 * Receives the map data fetched by a {@link MapInteractor}.
 */
public interface MapInteractorCallback {

    void onFetchMapDataFinished(MapPresenterModel mapPresenterModel);
}
