/*
 * Contract that maps each WishListId to the request code of its reminder alarm. save creates the
 * code, load reads it, and delete returns it while removing the entry, so the caller still has it
 * after the entry is gone.
 */
package com.obverel.juice.store;

import java.util.List;

/**
 * Keeps the user's wish list, each entry with the request code of the reminder alarm set for it.
 */
public interface WishListStore {

    /**
     * The stored entries, as a copy that may be kept while entries are deleted.
     */
    List<WishListId> getKeys();

    boolean contains(WishListId wishListId);

    /**
     * @return the request code of the entry's alarm, or 0 when it is not stored
     */
    int load(WishListId wishListId);

    /**
     * Adds the entry with a new request code, which it returns.
     */
    int save(WishListId wishListId);

    /**
     * @return the request code the entry was saved with, or 0 when it was not stored
     */
    int delete(WishListId wishListId);
}
