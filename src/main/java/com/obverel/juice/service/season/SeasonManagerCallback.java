/*
 * One callback method per SeasonManager operation. Only the bookable-cards method carries data;
 * the others report just a code and a message.
 */
package com.obverel.juice.service.season;

/**
 * Receives the outcome of each SeasonManager operation with an error message that may be null.
 */
public interface SeasonManagerCallback {

    /**
     * The fetched item is not passed here; SeasonManager caches it instead.
     */
    void onFetchAndCacheSeasonItemFinished(SeasonManager.ResultCode code, String message);

    void onFetchAndCacheSeasonBookingsFinished(SeasonManager.ResultCode code, String message);

    /**
     * The cards are Item and Rerun objects, items first; null on failure.
     */
    void onFetchBookableCardsFinished(Object[] mixedCardList, SeasonManager.ResultCode code,
            String message);

    void onInsertSeasonBookingItemFinished(SeasonManager.ResultCode code, String message);

    void onInsertSeasonBookingRerunFinished(SeasonManager.ResultCode code, String message);

    void onDeleteBookingsFinished(SeasonManager.ResultCode code, String message);
}
