/*
 * Keeps up to 100 history entries in a private preferences file, keyed by millisecond timestamp,
 * and mirrors them in an in-memory map. The constructor reads every stored entry once into that
 * map. After that, loadAll reads from the map alone, while save, delete and clear change both the
 * map and the preferences through an editor applied asynchronously.
 */
package com.obverel.juice.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.obverel.juice.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryStoreImpl implements HistoryStore {

    /**
     * When this count is exceeded, save evicts entries with the smallest timestamps until the size
     * is back to this limit.
     */
    private static final int MAX_HISTORY_SIZE = 100;
    private static final String PREFS_NAME = "com.obverel.juice.historyPrefs";
    private Context mContext;
    /**
     * Keys are date.getTime() values, and each preference key is the same number written as a
     * decimal string, so the two stay matched.
     */
    private Map<Long, HistoryId> mHistoryMap;

    public HistoryStoreImpl(Context context) {
        mContext = context;

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mHistoryMap = new HashMap<>();
        Map<String, ?> content = prefs.getAll();
        HistoryId historyId;
        for (String key : content.keySet()) {
            Object keyValue = content.get(key);
            // String values are parsed directly; any other stored type is read as an int pk.
            if (keyValue instanceof String) {
                historyId = HistoryId.parse((String) keyValue);
            } else {
                // older entries stored only the item pk as an int
                int pk = prefs.getInt(key, 0);
                // The int pk is wrapped with the Item class's simple name and sent through
                // toString and parse, so it ends up built the same way as string entries.
                historyId = HistoryId.parse(new HistoryId(pk, Item.class.getSimpleName()).toString());
            }
            // Every preference key must be a decimal long; otherwise Long.valueOf throws and
            // construction fails.
            mHistoryMap.put(Long.valueOf(key), historyId);
        }
    }

    @Override
    public void save(HistoryId historyId, Date date) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        long time = date.getTime();
        // Two saves with the same millisecond timestamp share one key, so the later entry
        // overwrites the earlier.
        editor.putString(String.valueOf(time), historyId.toString());
        mHistoryMap.put(time, historyId);

        // With 101 entries, one pass removes the minimum key, giving 100; each pass scans all keys
        // to find it.
        while (mHistoryMap.size() > MAX_HISTORY_SIZE) {
            Long key = Collections.min(mHistoryMap.keySet());
            mHistoryMap.remove(key);
            editor.remove(String.valueOf(key));
        }

        editor.apply();
    }

    @Override
    public Map<Long, HistoryId> loadAll() {
        // Returns a new map, so callers' changes do not reach the cache.
        return new HashMap<>(mHistoryMap);
    }

    @Override
    public void delete(HistoryId historyId) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        List<Long> removeKeys = new ArrayList<>();
        for (Map.Entry<Long, HistoryId> entry : mHistoryMap.entrySet()) {
            // Every timestamp holding an equal id is removed, not just the first; keys are
            // collected first so the map is not changed while it is iterated.
            if (historyId.equals(entry.getValue())) {
                removeKeys.add(entry.getKey());
            }
        }
        for (Long key : removeKeys) {
            mHistoryMap.remove(key);
            editor.remove(String.valueOf(key));
        }

        editor.apply();
    }

    @Override
    public void clear() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Wipes the whole preferences file, not only the timestamp keys.
        editor.clear();
        editor.apply();
        mHistoryMap.clear();
    }
}
