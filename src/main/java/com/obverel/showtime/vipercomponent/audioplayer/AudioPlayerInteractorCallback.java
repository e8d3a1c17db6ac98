/*
 * A single callback carries either the fetched playlist's presenter model or the error, wrapped
 * together in one FetchContentResult.
 */
package com.obverel.showtime.vipercomponent.audioplayer;

import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter.model.AudioPlayerPresenterModel;

/**
 * Receives the outcome of AudioPlayerInteractor.fetchContent on the main thread.
 */
public interface AudioPlayerInteractorCallback {

    void onFetchContentFinished(FetchContentResult<AudioPlayerPresenterModel> result);
}
