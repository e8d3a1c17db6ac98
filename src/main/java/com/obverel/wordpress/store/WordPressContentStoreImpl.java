/*
 * Stores the posts as one JSON array under a single preferences key, and every call reads or
 * rewrites the whole array. The methods are synchronized, so a save's read, merge and write stay
 * together on one instance.
 */
package com.obverel.wordpress.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.wordpress.model.Post;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the posts as one JSON array in the app's private preferences. An unreadable array is
 * logged and read as no posts.
 */
public class WordPressContentStoreImpl implements WordPressContentStore {

    private static final String TAG = WordPressContentStoreImpl.class.getSimpleName();
    private static final String PREFERENCES_NAME = "com.obverel.wordpress.store";
    private static final String POSTS_KEY = "posts";

    private final SharedPreferences mPreferences;
    /**
     * Reused across calls, and only touched inside synchronized methods.
     */
    private final ObjectMapper mMapper = new ObjectMapper();

    public WordPressContentStoreImpl(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void save(@NonNull Post... posts) {
        // Keyed by id in insertion order: stored [3, 5] saved with a new 5 and an 8 gives [3, new
        // 5, 8], since putting a key again keeps its place.
        Map<Integer, Post> stored = new LinkedHashMap<>();
        for (Post post : loadPosts()) {
            stored.put(post.getId(), post);
        }
        for (Post post : posts) {
            stored.put(post.getId(), post);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        try {
            mPreferences.edit()
                    .putString(POSTS_KEY, mMapper.writeValueAsString(new ArrayList<>(stored.values())))
                    .apply();
        } catch (IOException e) {
            // When the write fails, the previous array stays stored.
            Log.e(TAG, "Failed to save posts", e);
        }
    }

    @Nullable
    @Override
    public synchronized Post loadPost(int postId) {
        for (Post post : loadPosts()) {
            if (post.getId() == postId) {
                return post;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public synchronized List<Post> loadPosts() {
        // With no key yet, as after clear or on first launch, the result is an empty list.
        String json = mPreferences.getString(POSTS_KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList the caller may add to
            // or remove from.
            return new ArrayList<>(Arrays.asList(mMapper.readValue(json, Post[].class)));
        } catch (IOException e) {
            Log.e(TAG, "Failed to read posts", e);
            return new ArrayList<>();
        }
    }

    @Override
    public synchronized void clear() {
        mPreferences.edit().remove(POSTS_KEY).apply();
    }
}
