/*
 * A single call with no arguments or result, so the implementer decides what to fetch.
 */
package com.obverel.showtime.common.misc;

/**
 * Implemented by the main activity: downloads the files of the tours that are still missing.
 */
public interface ContentDownloadProvider {

    void updateTourStorage();
}
