/*
 * Gives every season manager callback a default that only writes a verbose log line, so a subclass
 * can override just the events it cares about.
 */
package com.obverel.juice.service.season;

import com.obverel.juice.util.Log;

public abstract class SimpleSeasonManagerCallback implements SeasonManagerCallback {

    private static final String TAG = SimpleSeasonManagerCallback.class.getSimpleName();

    /**
     * These defaults ignore the result code and message, so a subclass must override an event in
     * order to react to failures such as NETWORK_NOT_AVAILABLE.
     */
    @Override
    public void onFetchAndCacheSeasonItemFinished(SeasonManager.ResultCode code, String message) {
        Log.v(TAG, TAG + ".onFetchAndCacheSeasonItemFinished called");
    }

    @Override
    public void onFetchAndCacheSeasonBookingsFinished(SeasonManager.ResultCode code, String message) {
        Log.v(TAG, TAG + ".onFetchAndCacheSeasonBookingsFinished called");
    }

    @Override
    public void onFetchBookableCardsFinished(Object[] mixedCardList, SeasonManager.ResultCode code,
            String message) {
        Log.v(TAG, TAG + ".onFetchBookableCardsFinished called");
    }

    @Override
    public void onInsertSeasonBookingItemFinished(SeasonManager.ResultCode code, String message) {
        Log.v(TAG, TAG + ".onInsertSeasonBookingItemFinished called");
    }

    @Override
    public void onInsertSeasonBookingRerunFinished(SeasonManager.ResultCode code, String message) {
        Log.v(TAG, TAG + ".onInsertSeasonBookingRerunFinished called");
    }

    @Override
    public void onDeleteBookingsFinished(SeasonManager.ResultCode code, String message) {
        Log.v(TAG, TAG + ".onDeleteBookingsFinished called");
    }
}
