/*
 * Declares the update cycle of the content database: checkForUpdate first, then update. Every
 * outcome is delivered to the registered observers through java.util.Observer rather than
 * returned.
 */
package com.obverel.juice.service.content;

import java.util.Observer;

/**
 * Keeps the content database up to date with the remote one. Results are not returned but handed
 * to the registered observers as a StatusCode.
 */
public interface ContentManager {

    /**
     * The states and errors of a content update, in the order an update passes through them.
     */
    enum StatusCode {
        UP_TO_DATE,
        UPDATE_NEEDED,
        UPDATE_STARTED,
        UPDATE_FINISHED,
        /**
         * From this value on, the codes are failures rather than stages.
         */
        NETWORK_UNAVAILABLE_ERROR,
        REMOTE_DATE_URL_ERROR,
        REMOTE_DATE_READING_ERROR,
        OLD_APPLICATION_VERSION_ERROR,
        ZIP_DOWNLOAD_ERROR,
        UNZIP_ERROR,
        DB_CORRUPTED,
    }

    /**
     * Receives each StatusCode as the data argument of update.
     */
    interface ContentObserver extends Observer {
    }

    /**
     * Compares the local database version with the remote one; when an update is needed it starts
     * at once if automatic updates are enabled, otherwise UPDATE_NEEDED is reported.
     */
    void checkForUpdate();

    /**
     * Downloads and installs the remote database found by the last checkForUpdate.
     */
    void update();

    /**
     * The observer's update method receives a StatusCode as its data argument.
     */
    void registerContentObserver(ContentObserver observer);

    void unregisterContentObserver(ContentObserver observer);
}
