package com.obverel.showtime.module.map.interactor;

import android.os.Bundle;

/**
 * Interactor of the map screen; results come back through the callback.
 */
public interface MapInteractor {

    /**
     * Fetches the item the map is opened for and the places to mark.
     *
     * @param args     the map's arguments: the item's primary key ("itemId")
     * @param callback receives the result on the main thread
     */
    void fetchMapData(Bundle args, MapInteractorCallback callback);
}
