/*
 * Value object used as a key: both fields make up equals and hashCode, and the type is always a
 * full class name.
 */
package com.obverel.juice.store;

/**
 * Names a wish list entry: the favourite id of the content and the full name of its class, the
 * values of WishListManager.WishListEntryType.
 */
public class WishListId {

    private final String type;
    private final String favouriteId;

    /**
     * Takes the class itself, so the type is Class.getName and matches WishListEntryType.
     */
    public WishListId(Class<?> type, String favouriteId) {
        this(type.getName(), favouriteId);
    }

    /**
     * Package-private, for rebuilding ids from stored text such as WishListStoreImpl's keys.
     */
    WishListId(String type, String favouriteId) {
        this.type = type;
        this.favouriteId = favouriteId;
    }

    public String getType() {
        return type;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    /**
     * Exact, case-sensitive match; a null argument gives false.
     */
    public boolean hasType(String type) {
        return this.type.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WishListId)) {
            return false;
        }
        WishListId other = (WishListId) o;
        // Both fields must be non-null, or this and hashCode throw NullPointerException.
        return type.equals(other.type) && favouriteId.equals(other.favouriteId);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + favouriteId.hashCode();
    }
}
