/*
 * Maps an API post onto the model Post: it unwraps the rendered HTML of the title and content,
 * parses the GMT date and turns the featured media id into a Media without a URL.
 */
package com.obverel.wordpress.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.obverel.wordpress.model.Media;
import com.obverel.wordpress.model.Post;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns a post of the REST API into the post the store keeps. A featured media id of 0 means the
 * post has none; otherwise the media gets its id only, its URL comes with the media request.
 */
class WordPressPostConverter {

    private static final String TAG = WordPressPostConverter.class.getSimpleName();

    @NonNull
    Post convert(@NonNull WordPressPost wordPressPost) {
        // featuredMedia is an int, so 0 is the only way to mark no media; an id of 33 gives new
        // Media(33, null).
        Media media = wordPressPost.getFeaturedMedia() != 0 ? new Media(wordPressPost.getFeaturedMedia(), null) : null;
        return new Post(wordPressPost.getId(),
                parseDate(wordPressPost.getDateGmt()),
                rendered(wordPressPost.getTitle()),
                rendered(wordPressPost.getContent()),
                wordPressPost.getLink(),
                media);
    }

    private static String rendered(WordPressPost.Rendered rendered) {
        // A missing title or content object gives null instead of failing.
        return rendered != null ? rendered.getRendered() : null;
    }

    /**
     * An unreadable date gives null and is logged.
     */
    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state and
        // must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The string carries no zone, so it is read as UTC; the device zone would shift every date
        // by its offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "Unreadable post date: " + date);
            return null;
        }
    }
}
