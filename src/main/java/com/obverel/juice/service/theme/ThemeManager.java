/*
 * Contract for the service that keeps the theme configuration current and reports progress through
 * java.util.Observer callbacks. Observers are added and removed with the last two methods, and
 * they receive StatusCode values while update runs.
 */
package com.obverel.juice.service.theme;

import java.util.Observer;

/**
 * Keeps the graphics configuration up to date with the remote one and reports each step to the
 * registered observers as a StatusCode.
 */
public interface ThemeManager {

    /**
     * Codes ending in _ERROR name the failure reported; the others report progress.
     */
    enum StatusCode {
        UP_TO_DATE,
        UPDATE_NEEDED,
        UPDATE_STARTED,
        UPDATE_FINISHED,
        NETWORK_UNAVAILABLE_ERROR,
        REMOTE_DATE_URL_ERROR,
        REMOTE_DATE_READING_ERROR,
        OLD_APPLICATION_VERSION_ERROR,
        ZIP_DOWNLOAD_ERROR,
        UNZIP_ERROR,
    }

    /**
     * Receives each StatusCode as the data argument of update.
     */
    interface ThemeObserver extends Observer {
    }

    /**
     * Checks the backend for a newer configuration and, if there is one, downloads and reads it.
     */
    void update();

    void registerThemeObserver(ThemeObserver observer);

    void unregisterThemeObserver(ThemeObserver observer);
}
