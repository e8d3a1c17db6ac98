/*
 * Every key in its own preferences file is a wish list entry, written by key and split back apart
 * by getKeys. save picks a request code that no other entry uses, and delete reads the code before
 * removing it.
 */
package com.obverel.juice.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared preference based {@link WishListStore}: one entry per key "type|favouriteId", whose value
 * is the alarm request code.
 */
public class WishListStoreImpl implements WishListStore {

    /**
     * A separate file, so getKeys can treat every key in it as an entry.
     */
    private static final String PREFS = "com.obverel.juice.wishListPrefs";
    /**
     * Class names contain no "|", so the first one always splits type from id, even when the id
     * itself contains "|".
     */
    private static final String SEPARATOR = "|";

    private final Context mContext;

    public WishListStoreImpl(Context context) {
        mContext = context;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(WishListId wishListId) {
        return wishListId.getType() + SEPARATOR + wishListId.getFavouriteId();
    }

    @Override
    public List<WishListId> getKeys() {
        // A new list, so entries deleted while the caller walks it do not change it.
        List<WishListId> keys = new ArrayList<>();
        for (String key : getPreferences().getAll().keySet()) {
            // For example, "com.obverel.juice.model.Item|42" gives the type
            // com.obverel.juice.model.Item and the favourite id "42".
            int separator = key.indexOf(SEPARATOR);
            keys.add(new WishListId(key.substring(0, separator), key.substring(separator + 1)));
        }
        return keys;
    }

    @Override
    public boolean contains(WishListId wishListId) {
        return getPreferences().contains(key(wishListId));
    }

    @Override
    public int load(WishListId wishListId) {
        return getPreferences().getInt(key(wishListId), 0);
    }

    @Override
    public int save(WishListId wishListId) {
        // The request code only has to differ from the other entries' codes.
        int requestCode = (int) System.currentTimeMillis();
        // Steps upward from the truncated clock value until no stored code matches; e.g. with 1000
        // and 1001 taken, 1000 becomes 1002. The stored values come back from getAll as boxed
        // Integers, which is what containsValue compares with.
        while (getPreferences().getAll().containsValue(requestCode)) {
            requestCode++;
        }
        // apply writes to disk later but updates the in-memory values at once, so the next save
        // already sees this code; saving an existing entry replaces its code.
        getPreferences().edit().putInt(key(wishListId), requestCode).apply();
        return requestCode;
    }

    @Override
    public int delete(WishListId wishListId) {
        // Read before removing, since the code is gone afterwards; a missing entry gives 0, and
        // remove does nothing.
        int requestCode = load(wishListId);
        getPreferences().edit().remove(key(wishListId)).apply();
        return requestCode;
    }
}
