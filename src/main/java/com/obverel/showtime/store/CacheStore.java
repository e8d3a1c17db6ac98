package com.obverel.showtime.store;

/**
 * Application wide in-memory cache of content built for the screens, keyed by a cache id. It is
 * cleared whenever new content has been downloaded.
 */
public interface CacheStore {

    /**
     * @return the content cached under the id, or null
     */
    Object loadCache(String cacheId);

    /**
     * Caches the content under the id, replacing what was there.
     */
    void saveCache(String cacheId, Object content);

    /**
     * Removes all cached content.
     */
    void clearCache();
}
