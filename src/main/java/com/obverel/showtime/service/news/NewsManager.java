/*
 * Declares the news contract: observers register for StatusCode values, and update refreshes the
 * posts.
 */
package com.obverel.showtime.service.news;

import java.util.Observer;

/**
 * Keeps the news posts shown in the news list up to date and tells its observers how an update
 * went.
 */
public interface NewsManager {

    /**
     * Receives the {@link StatusCode} of each update step as the observable's data.
     */
    interface ContentObserver extends Observer {
    }

    enum StatusCode {
        /** The posts were downloaded and stored. */
        UPDATE_POSTS_FINISHED,
        /** The images of the stored posts were downloaded. */
        UPDATE_MEDIA_FINISHED,
        /**
         * Relayed from the WordPress manager's status of the same name.
         */
        NETWORK_UNAVAILABLE_ERROR,
        /**
         * Sent when the content store cannot be read, and for any WordPress status other than the
         * three above.
         */
        GENERIC_ERROR
    }

    void registerContentObserver(ContentObserver observer);

    void unregisterContentObserver(ContentObserver observer);

    /**
     * Downloads the news posts listed in the content, when the application has news.
     */
    void update();
}
