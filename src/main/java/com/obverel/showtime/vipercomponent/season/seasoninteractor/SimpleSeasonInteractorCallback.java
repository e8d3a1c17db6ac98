/*
 * Gives every SeasonInteractorCallback method an empty body, so a caller can subclass it and
 * override only the results it handles. The class is abstract although it declares no abstract
 * methods, so it is only used through subclasses, such as anonymous classes.
 */
package com.obverel.showtime.vipercomponent.season.seasoninteractor;

import com.obverel.juice.service.season.SeasonManager;
import com.obverel.showtime.vipercomponent.season.SeasonInteractorCallback;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;

public abstract class SimpleSeasonInteractorCallback implements SeasonInteractorCallback {

    @Override
    public void onFetchBookedContentCacheResult(SeasonPresenterModel model) {
        // NOOP
    }

    /**
     * This stays empty by default, so a subclass that overrides only the cache result also ignores
     * refresh results and their error codes.
     */
    @Override
    public void onFetchBookedContentFreshResult(SeasonPresenterModel model, SeasonManager.ResultCode resultCode, String errorDescription) {
        // NOOP
    }

    @Override
    public void onFetchBookableContentResult(SeasonPresenterModel model, SeasonManager.ResultCode resultCode, String errorDescription) {
        // NOOP
    }

    @Override
    public void onInsertCardResult(SeasonManager.ResultCode resultCode, String errorDescription) {
        // NOOP
    }

    @Override
    public void onDeleteCardResult(SeasonManager.ResultCode resultCode, String errorDescription) {
        // NOOP
    }

    @Override
    public void onDeleteCardsResult(SeasonManager.ResultCode resultCode, String errorDescription) {
        // NOOP
    }

}
