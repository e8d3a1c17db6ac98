/*
 * Keeps season data in two private preferences files. One holds the season item's pk and the
 * bookings as a JSON array. The other maps each alarm, serialized to JSON by Jackson, to an int
 * id. The alarms are loaded into a map in the constructor and kept in step by save and delete; the
 * item and bookings are read from preferences on each call. clear empties only the first file.
 */
package com.obverel.juice.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeasonStoreImpl implements SeasonStore {

    private static final String TAG = SeasonStoreImpl.class.getSimpleName();

    private static final String PREFS_SEASON = "season.prefs";
    private static final String PREF_SEASON_ITEM_PK = "seasonItemPk";
    private static final String PREF_SEASON_BOOKINGS = "seasonBookings";

    private static final String PREFS_SEASON_ALARMS = "season.alarms.prefs";

    private Context mContext;
    private ObjectMapper mMapper;
    private ContentStore mContentStore;
    /**
     * Cache of alarm to id; because it is a HashMap, lookups depend on SeasonAlarm's equals and
     * hashCode.
     */
    private Map<SeasonAlarm, Integer> seasonAlarmMap;

    public SeasonStoreImpl(Context mContext, ContentStore mContentStore) {
        this.mContext = mContext;
        this.mContentStore = mContentStore;
        this.mMapper = new ObjectMapper();
        // Must run after mMapper is set, because it deserializes the stored keys.
        initSeasonAlarmMap();
    }

    private void initSeasonAlarmMap() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON_ALARMS, Context.MODE_PRIVATE);
        seasonAlarmMap = new HashMap<>();

        // keys are the JSON form of each alarm
        for (String key : prefs.getAll().keySet()) {
            SeasonAlarm seasonAlarm = null;
            try {
                // The preference key itself is the JSON; keys that fail to parse are logged and
                // skipped but stay in the file.
                seasonAlarm = mMapper.readValue(key, SeasonAlarm.class);
                seasonAlarmMap.put(seasonAlarm, prefs.getInt(key, 0));
            } catch (IOException e) {
                Log.w(TAG, "Unable to read seasonAlarm value", e);
            }
        }
    }

    @Override
    public Item loadSeasonItem() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON, Context.MODE_PRIVATE);
        // 0 is stored when no season item is set and is passed on to loadItemByPk as is.
        int seasonItemPk = prefs.getInt(PREF_SEASON_ITEM_PK, 0);
        try {
            return mContentStore.loadItemByPk(seasonItemPk, LoadItemDescriptor.ALL_FIELDS);
        } catch (StoreLoadingException e) {
            // A loading failure is logged and null is returned.
            Log.w(TAG, "Unable to fetch season item", e);
        }
        return null;
    }

    @Override
    public List<Booking> loadSeasonBookings() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON, Context.MODE_PRIVATE);
        String seasonBookingsJson = prefs.getString(PREF_SEASON_BOOKINGS, "");
        Booking[] seasonBookings;
        try {
            // Any parse failure is logged and gives a new empty list instead of an exception.
            seasonBookings = mMapper.readValue(seasonBookingsJson, Booking[].class);
        } catch (IOException e) {
            Log.w(TAG, "Unable to read bookings value", e);
            return new ArrayList<>();
        }

        // Arrays.asList is fixed-size, so it is copied into an ArrayList the caller can change.
        return new ArrayList<>(Arrays.asList(seasonBookings));
    }

    @Override
    public List<SeasonAlarm> loadSeasonAlarms() {
        return new ArrayList<>(seasonAlarmMap.keySet());
    }

    @Override
    public boolean contains(SeasonAlarm seasonAlarm) {
        return seasonAlarmMap.containsKey(seasonAlarm);
    }

    @Override
    public void saveSeasonItem(Item item) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt(PREF_SEASON_ITEM_PK, item != null ? item.getPk().intValue() : 0)
                .apply();
    }

    @Override
    public void saveSeasonBookings(List<Booking> bookings) {
        // A null list leaves the previously stored bookings untouched.
        if (bookings != null) {
            try {
                SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Booking[] bookingObjects = bookings.toArray(new Booking[bookings.size()]);
                String bookingsJson = mMapper.writeValueAsString(bookingObjects);
                editor.putString(PREF_SEASON_BOOKINGS, bookingsJson);
                editor.apply();
            } catch (JsonProcessingException e) {
                Log.w(TAG, "Unable to write bookings value", e);
            }
        }
    }

    @Override
    public int getSeasonAlarmTimestamp(SeasonAlarm seasonAlarm) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON_ALARMS, Context.MODE_PRIVATE);
            // The lookup re-serializes the alarm, so it only matches if the alarm produces exactly
            // the JSON used when it was saved.
            String seasonAlarmJson = mMapper.writeValueAsString(seasonAlarm);
            return prefs.getInt(seasonAlarmJson, 0);

        } catch (JsonProcessingException e) {
            Log.w(TAG, "Unable to load seasonAlarm value", e);
        }
        return 0;
    }

    @Override
    public int saveSeasonAlarm(SeasonAlarm seasonAlarm) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON_ALARMS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String seasonAlarmJson = mMapper.writeValueAsString(seasonAlarm);
            // The cast keeps only the low 32 bits of the epoch milliseconds, so the id can be
            // negative, and two saves in the same millisecond get the same id.
            int id = (int) Calendar.getInstance().getTime().getTime();
            editor.putInt(seasonAlarmJson, id).apply();
            // Saving an alarm that is already present replaces its id in both the file and the
            // map.
            seasonAlarmMap.put(seasonAlarm, id);

            return id;
        } catch (JsonProcessingException e) {
            Log.w(TAG, "Unable to save seasonAlarm value", e);
            return 0;
        }
    }

    @Override
    public int deleteSeasonAlarm(SeasonAlarm seasonAlarm) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON_ALARMS, Context.MODE_PRIVATE);
            // The preference entry is removed even when the alarm is absent from the map.
            prefs.edit().remove(mMapper.writeValueAsString(seasonAlarm)).apply();
            // Zero is returned when the alarm is not in the map.
            Integer id = seasonAlarmMap.remove(seasonAlarm);
            return id != null ? id : 0;
        } catch (JsonProcessingException e) {
            Log.w(TAG, "Unable to delete seasonAlarm value", e);
            return 0;
        }
    }

    @Override
    public void clear() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_SEASON, Context.MODE_PRIVATE);
        // Only the item pk and bookings are cleared; the alarms file and the in-memory alarm map
        // stay as they are.
        prefs.edit().clear().apply();
    }

}
