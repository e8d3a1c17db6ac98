/*
 * Receives the results of the season operations, with one method for each operation. Booked
 * content can arrive twice: first from the local cache, then after the season manager refetches
 * and caches bookings.
 */
package com.obverel.showtime.vipercomponent.season;

import com.obverel.juice.service.season.SeasonManager;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;

public interface SeasonInteractorCallback {

    void onFetchBookedContentCacheResult(SeasonPresenterModel model);

    /**
     * The model is null when the refetch does not return OK, and the result code and description
     * then give the reason.
     */
    void onFetchBookedContentFreshResult(SeasonPresenterModel model, SeasonManager.ResultCode resultCode, String errorDescription);

    void onFetchBookableContentResult(SeasonPresenterModel model, SeasonManager.ResultCode resultCode, String errorDescription);

    void onInsertCardResult(SeasonManager.ResultCode resultCode, String errorDescription);

    void onDeleteCardResult(SeasonManager.ResultCode resultCode, String errorDescription);

    void onDeleteCardsResult(SeasonManager.ResultCode resultCode, String errorDescription);
}
