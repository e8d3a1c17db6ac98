/*
 * Declares the season operations a presenter can request: loading booked and bookable cards, and
 * inserting or deleting cards by id, each answering through a callback.
 */
package com.obverel.showtime.vipercomponent.season;

import java.util.List;

public interface SeasonInteractor {
    void fetchBookedContent(SeasonInteractorCallback callback);
    void fetchBookableContent(SeasonInteractorCallback callback);
    void insertCard(String cardId, SeasonInteractorCallback callback);
    void deleteCard(String cardId, SeasonInteractorCallback callback);
    void deleteCards(List<String> cardIds, SeasonInteractorCallback callback);
}
