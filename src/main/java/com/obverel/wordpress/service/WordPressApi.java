/*
 * Retrofit interface for the WordPress posts and media routes, each filtered by the ids in
 * "include".
 */
package com.obverel.wordpress.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The routes of the WordPress REST API the app reads, relative to the site's base URL.
 */
interface WordPressApi {

    /**
     * Posts by id; the ids 12 and 15 are sent as the single value "12,15".
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<WordPressPost>> listPosts(@Query("include") IntArray postIds);

    @GET("wp-json/wp/v2/media")
    Call<List<WordPressMedia>> listMedia(@Query("include") IntArray mediaIds);
}
