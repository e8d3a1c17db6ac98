/*
 * loadAll returns a Map keyed by time, so two visits saved in the same millisecond appear in it
 * only once.
 */
package com.obverel.juice.store;

import java.util.Date;
import java.util.Map;

/**
 * Keeps the content the user visited, by visit time.
 */
public interface HistoryStore {

    void save(HistoryId historyId, Date date);

    /**
     * Visits by time in milliseconds; the same content can appear at several times.
     */
    Map<Long, HistoryId> loadAll();

    /**
     * Removes every visit of the content.
     */
    void delete(HistoryId historyId);

    void clear();
}
