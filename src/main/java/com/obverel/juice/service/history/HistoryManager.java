/*
 * Keeps a history of opened contents. Items, points of interest and reruns are pushed one at a
 * time and read back together as one mixed list. update prunes the list and clear empties it.
 */
package com.obverel.juice.service.history;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;

import java.util.List;

/**
 * Remembers the items, points of interest and reruns the user has opened.
 */
public interface HistoryManager {

    void push(Item item);

    void push(Poi poi);

    void push(Rerun rerun);

    /**
     * The visited contents that can still be loaded, most recent first.
     */
    List<Object> getRecentItems();

    void clear();

    /**
     * Drops the entries whose content no longer exists.
     */
    void update();
}
