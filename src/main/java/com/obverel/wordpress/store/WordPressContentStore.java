/*
 * Persistence contract for posts: saving merged by id, lookup by id, listing and clearing.
 */
package com.obverel.wordpress.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obverel.wordpress.model.Post;

import java.util.List;

/**
 * Keeps the WordPress posts between launches.
 */
public interface WordPressContentStore {

    /**
     * Saves the posts; a post with the id of a stored one replaces it.
     */
    void save(@NonNull Post... posts);

    /**
     * Null when no stored post has this id.
     */
    @Nullable
    Post loadPost(int postId);

    /**
     * @return the stored posts, in the order they were first saved; a new list the caller may
     * change
     */
    @NonNull
    List<Post> loadPosts();

    /**
     * Removes every stored post.
     */
    void clear();
}
