/*
 * Public contract for updating and reading the WordPress posts, where each outcome is announced to
 * observers rather than returned to the caller.
 */
package com.obverel.wordpress.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obverel.wordpress.model.Post;

import java.util.List;
import java.util.Observer;

/**
 * Fetches the posts of the WordPress site named by the "wordpress.authority" meta-data and keeps
 * them in a store. Results are not returned but handed to the registered observers as a
 * StatusCode.
 */
public interface WordPressContentManager {

    /**
     * The outcomes of an update, in the order an update passes through them.
     */
    enum StatusCode {
        UPDATE_POSTS_FINISHED,
        UPDATE_MEDIA_FINISHED,
        NETWORK_UNAVAILABLE_ERROR,
        GENERIC_ERROR
    }

    /**
     * Receives each StatusCode as the data argument of update.
     */
    interface ContentObserver extends Observer {
    }

    /**
     * Fetches the posts with these ids, replaces the stored posts with them, then fetches their
     * featured media.
     */
    void fetchAndCachePosts(@NonNull int[] postIds);

    /**
     * @return the stored post with this id, null when there is none
     */
    @Nullable
    Post getPost(int postId);

    /**
     * Unlike getPost, this is annotated never to give null, so callers get a list even with no
     * posts.
     */
    @NonNull
    List<Post> getPosts();

    void clear();

    /**
     * Observers implement java.util.Observer, so they get update(Observable, Object) with a
     * StatusCode as the second argument.
     */
    void registerContentObserver(ContentObserver contentObserver);

    void unregisterContentObserver(ContentObserver contentObserver);
}
