/*
 * Contract of the wish list service. toggle and isSelected act on single entries, update keeps the
 * stored list in step with the content, and getWishListItems returns plain Objects, each an Item
 * or a Rerun. Observers registered here are notified once per switched entry.
 */
package com.obverel.juice.service.wishlist;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;

import java.util.AbstractMap;
import java.util.List;
import java.util.Observer;

/**
 * The user's wish list of items and reruns, with a reminder alarm before each dated entry.
 * Observers are told of every switch with a WishListEntry.
 */
public interface WishListManager {

    /**
     * The types a wish list entry is stored under: the full class name of its content.
     */
    interface WishListEntryType {
        /**
         * Equal to what WishListId stores through Class.getName, so these constants match stored
         * types exactly; renaming Item or Rerun changes the value and leaves older stored entries
         * under the old name.
         */
        String ITEM = Item.class.getName();
        String RERUN = Rerun.class.getName();
    }

    /**
     * A switch of one entry: the favourite id as key, and as value true when it was added, false
     * when it was removed.
     */
    class WishListEntry extends AbstractMap.SimpleImmutableEntry<String, Boolean> {

        /**
         * The boolean is boxed by the superclass, and the entry is immutable: setValue throws
         * UnsupportedOperationException.
         */
        public WishListEntry(String favouriteId, boolean selected) {
            super(favouriteId, selected);
        }
    }

    /**
     * Receives each WishListEntry as the data argument of update.
     */
    interface WishListObserver extends Observer {
    }

    /**
     * Drops the entries whose content no longer exists and reschedules the alarms of the others.
     */
    void update();

    /**
     * Adds the item when absent, removes it otherwise; returns whether it is now in the list.
     */
    boolean toggle(Item item);

    /**
     * Same as the item overload, keyed by the rerun.
     */
    boolean toggle(Rerun rerun);

    boolean isSelected(Item item);

    /**
     * Reads the state only; it does not notify observers.
     */
    boolean isSelected(Rerun rerun);

    void registerFavouriteObserver(WishListObserver observer);

    void unregisterFavouriteObserver(WishListObserver observer);

    /**
     * The items and reruns in the list that can still be loaded.
     */
    List<Object> getWishListItems();

    void clear();
}
