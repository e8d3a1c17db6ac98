/*
 * Keeps cached screen content in a plain map. All three operations hold the instance lock, so
 * loads, saves and clears from different threads never interleave.
 */
package com.obverel.showtime.store;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link CacheStore} held in memory for the life of the process.
 */
public class CacheStoreImpl implements CacheStore {

    private final Map<String, Object> mCache = new HashMap<>();

    @Override
    public synchronized Object loadCache(String cacheId) {
        // Returns null both for an absent id and for content cached as null, since the map accepts
        // null values.
        return mCache.get(cacheId);
    }

    @Override
    public synchronized void saveCache(String cacheId, Object content) {
        mCache.put(cacheId, content);
    }

    @Override
    public synchronized void clearCache() {
        mCache.clear();
    }
}
