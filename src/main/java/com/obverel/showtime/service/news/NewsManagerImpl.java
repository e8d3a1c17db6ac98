/*
 * Turns the news menu item of the content store into an array of post ids and hands it to the
 * WordPress manager, then relays that manager's statuses to the news observers. update reports a
 * store failure as GENERIC_ERROR, clears the cache when no ids are left, and otherwise starts the
 * fetch. The instance is an observer of the WordPress manager, registered once in the constructor,
 * and also owns the observable its own observers listen to.
 */
package com.obverel.showtime.service.news;

import android.text.TextUtils;

import com.obverel.juice.model.Item;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.wordpress.service.WordPressContentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * News come from WordPress: the news menu item of the content (type 1301) lists the ids of its
 * posts, comma separated, in its first extra field. The posts are fetched and cached by the
 * {@link WordPressContentManager}, whose status codes are passed on to the observers. Applications
 * without WordPress content (no manager) have no news, and update does nothing.
 */
public class NewsManagerImpl implements NewsManager, WordPressContentManager.ContentObserver {

    private static final String TAG = NewsManagerImpl.class.getSimpleName();

    private static final int NEWS_ITEM_TYPE = 1301;

    private final ContentStore mContentStore;
    private final WordPressContentManager mWordPressContentManager;
    /**
     * Shared by update and the WordPress callback, so observers receive statuses from both paths.
     */
    private final NewsObservable mNewsObservable = new NewsObservable();

    public NewsManagerImpl(ContentStore contentStore, WordPressContentManager wordPressContentManager) {
        mContentStore = contentStore;
        mWordPressContentManager = wordPressContentManager;
        if (mWordPressContentManager != null) {
            // Registered only when a manager exists; with none, update returns at once and no
            // status is ever sent.
            mWordPressContentManager.registerContentObserver(this);
        }
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        mNewsObservable.addObserver(observer);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        mNewsObservable.deleteObserver(observer);
    }

    @Override
    public void update() {
        if (mWordPressContentManager == null) {
            return;
        }
        int[] postIds = loadPostIds();
        // null means the store failed, while an empty array means there are no ids.
        if (postIds == null) {
            mNewsObservable.notifyUpdate(StatusCode.GENERIC_ERROR);
            return;
        }
        if (postIds.length == 0) {
            // No news in the content any more: the cached posts go as well.
            mWordPressContentManager.clear();
            // Reported here because no fetch runs that could report it.
            mNewsObservable.notifyUpdate(StatusCode.UPDATE_POSTS_FINISHED);
            return;
        }
        // This method sends no status itself; any status for the fetch reaches the observers
        // through update(Observable, Object).
        mWordPressContentManager.fetchAndCachePosts(postIds);
    }

    private int[] loadPostIds() {
        List<Integer> ids = new ArrayList<>();
        try {
            // A missing item or an empty first extra field yields no ids rather than an error.
            Item newsItem = mContentStore.loadItemByType(NEWS_ITEM_TYPE, LoadItemDescriptor.NO_ADDITIONAL_FIELDS);
            String postIds = newsItem != null ? newsItem.getExtra1() : null;
            if (!TextUtils.isEmpty(postIds)) {
                // Example: "12, 7,x" gives 12 and 7 in that order and logs x. A trailing comma
                // adds nothing, because split drops trailing empty strings, while an empty middle
                // entry fails to parse and is logged. Duplicates are kept.
                for (String postId : postIds.split(",")) {
                    try {
                        ids.add(Integer.parseInt(postId.trim()));
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "Invalid post id " + postId);
                    }
                }
            }
        } catch (StoreLoadingException e) {
            Log.e(TAG, e, "Error loading the news item");
            return null;
        }
        // Copied into an int array because the fetch call takes one.
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * Passes each WordPress status on as the news status of the same name.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Data of any other type from the observable is ignored.
        if (data instanceof WordPressContentManager.StatusCode) {
            StatusCode statusCode;
            switch ((WordPressContentManager.StatusCode) data) {
                case UPDATE_POSTS_FINISHED:
                    statusCode = StatusCode.UPDATE_POSTS_FINISHED;
                    break;
                case UPDATE_MEDIA_FINISHED:
                    statusCode = StatusCode.UPDATE_MEDIA_FINISHED;
                    break;
                case NETWORK_UNAVAILABLE_ERROR:
                    statusCode = StatusCode.NETWORK_UNAVAILABLE_ERROR;
                    break;
                // Every other WordPress status becomes GENERIC_ERROR.
                default:
                    statusCode = StatusCode.GENERIC_ERROR;
                    break;
            }
            mNewsObservable.notifyUpdate(statusCode);
        }
    }

    private static class NewsObservable extends Observable {
        void notifyUpdate(StatusCode statusCode) {
            // java.util.Observable notifies only after setChanged and clears the flag while
            // notifying, so each status needs its own setChanged.
            setChanged();
            notifyObservers(statusCode);
        }
    }
}
