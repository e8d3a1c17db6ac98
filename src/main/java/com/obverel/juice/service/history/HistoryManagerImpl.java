/*
 * Records which Item, Poi and Rerun objects were pushed and turns those records back into content
 * objects. Each record is a HistoryId of the object's pk plus its class's simple name, saved in
 * the HistoryStore with the current Date, and the ContentStore loads the objects. getRecentItems
 * orders the records by their map keys, largest first, drops repeats and loads each object with
 * all fields. update loads each distinct record with no additional fields and deletes records
 * whose object no longer loads. Both skip unknown types and any record whose load throws
 * StoreLoadingException, so one bad record does not stop the rest.
 */
package com.obverel.juice.service.history;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.HistoryId;
import com.obverel.juice.store.HistoryStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.store.descriptor.LoadPoiDescriptor;
import com.obverel.juice.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implementation of {@link HistoryManager}
 */
public class HistoryManagerImpl implements HistoryManager {

    private static final String TAG = HistoryManagerImpl.class.getSimpleName();

    private HistoryStore mHistoryStore;

    private ContentStore mContentStore;

    public HistoryManagerImpl(HistoryStore historyStore, ContentStore contentStore) {
        mHistoryStore = historyStore;
        mContentStore = contentStore;
    }

    @Override
    public void push(Item item) {
        // The type part is the class's simple name, the same string getRecentItems and update
        // compare against, so renaming a model class would leave its earlier records unmatched and
        // logged as unknown.
        mHistoryStore.save(new HistoryId(item.getPk(), Item.class.getSimpleName()), new Date());
    }

    @Override
    public void push(Poi poi) {
        mHistoryStore.save(new HistoryId(poi.getPk(), Poi.class.getSimpleName()), new Date());
    }

    @Override
    public void push(Rerun rerun) {
        mHistoryStore.save(new HistoryId(rerun.getPk(), Rerun.class.getSimpleName()), new Date());
    }

    @Override
    public List<Object> getRecentItems() {
        // Keys are ordered by negating Long.compareTo, so iteration runs from the largest key to
        // the smallest; copying loadAll() into this map sorts the records that way, e.g. keys 100,
        // 300, 200 come out as 300, 200, 100.
        Map<Long, HistoryId> map = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                // Reversing the comparison, the elements are needed in the reversed natural order
                return -lhs.compareTo(rhs);
            }
        });
        // Map automatically sorts values by key
        map.putAll(mHistoryStore.loadAll());
        // Remove duplicates
        Set<HistoryId> items = new LinkedHashSet<>(map.values());
        // Preallocate the list
        List<Object> result = new ArrayList<>(items.size());

        HistoryId historyId;
        Item item;
        Poi poi;
        Rerun rerun;
        String itemType;
        // The LinkedHashSet keeps each HistoryId at its first, largest-key position, as judged by
        // HistoryId's equals and hashCode: records 300→A, 200→B, 100→A give A then B. Objects
        // whose lookup returns null are left out, so the result can be shorter than the set.
        for (Iterator<HistoryId> iter = items.iterator(); iter.hasNext(); ) {
            historyId = iter.next();
            try {
                itemType = historyId.getType();
                if (Item.class.getSimpleName().equals(itemType)) {
                    item = mContentStore.loadItemByPk(historyId.getPk(), LoadItemDescriptor.ALL_FIELDS);
                    if (item != null) {
                        result.add(item);
                    }
                } else if (Poi.class.getSimpleName().equals(itemType)) {
                    poi = mContentStore.loadPoi(historyId.getPk(), LoadPoiDescriptor.ALL_FIELDS);
                    if (poi != null) {
                        result.add(poi);
                    }
                } else if (Rerun.class.getSimpleName().equals(itemType)) {
                    // Rerun lookups receive the pk as an int, unlike the Item and Poi lookups.
                    rerun = mContentStore.loadRerun(historyId.getPk().intValue());
                    if (rerun != null) {
                        result.add(rerun);
                    }
                } else {
                    // Records of any other type are skipped here but stay in the history store.
                    Log.w(TAG, "Unknown history entry type: %s", itemType);
                }
            } catch (StoreLoadingException e) {
                // Because the catch is inside the loop, a failed load drops only that one record
                // from the result.
                Log.w(TAG, "Error while fetching history elements", e);
            }
        }

        return result;
    }

    @Override
    public void clear() {
        mHistoryStore.clear();
    }

    @Override
    public void update() {
        HistoryId historyId;
        Item item;
        Poi poi;
        Rerun rerun;
        String itemType;
        // Removing duplicates
        Set<HistoryId> items = new HashSet<>(mHistoryStore.loadAll().values());
        // Order does not matter here, so a plain HashSet is enough; NO_ADDITIONAL_FIELDS suffices
        // because the code only checks whether the object still loads.
        for (Iterator<HistoryId> iter = items.iterator(); iter.hasNext(); ) {
            historyId = iter.next();
            try {
                itemType = historyId.getType();
                if (Item.class.getSimpleName().equals(itemType)) {
                    item = mContentStore.loadItemByPk(historyId.getPk(), LoadItemDescriptor.NO_ADDITIONAL_FIELDS);
                    if (item == null) {
                        // A record is deleted only when the lookup returns null; a lookup that
                        // throws keeps the record.
                        mHistoryStore.delete(historyId);
                    }
                } else if (Poi.class.getSimpleName().equals(itemType)) {
                    poi = mContentStore.loadPoi(historyId.getPk(), LoadPoiDescriptor.NO_ADDITIONAL_FIELDS);
                    if (poi == null) {
                        mHistoryStore.delete(historyId);
                    }
                } else if (Rerun.class.getSimpleName().equals(itemType)) {
                    rerun = mContentStore.loadRerun(historyId.getPk().intValue());
                    if (rerun == null) {
                        mHistoryStore.delete(historyId);
                    }
                } else {
                    // Unknown types are kept in the store and logged at info level, unlike the
                    // warning in getRecentItems.
                    Log.i(TAG, "Unknown history entry type: %s", itemType);
                }
            } catch (StoreLoadingException e) {
                Log.w(TAG, "Error while fetching history elements", e);
            }
        }
    }
}
