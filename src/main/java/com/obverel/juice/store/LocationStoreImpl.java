/*
 * Stores per-region values in one private preferences file. Keys are the region name plus a
 * suffix, and the bare name holds the in/out state. Region lookups go to LocationRegion.PIVOT or a
 * query by example, and the monitoring mode comes from MetaData. Check-in, state, notification and
 * reset writes use commit, which writes synchronously, while the dialog flags and entrances use
 * apply.
 */
package com.obverel.juice.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.service.metadata.MetaData;

import java.util.Calendar;
import java.util.List;

public class LocationStoreImpl implements LocationStore {

    private static final String PREFS = "region.prefs";
    /**
     * Values are keyed by region name, not pk, so regions with equal names share the same stored
     * times and state.
     */
    private static final String PREF_CHECK_IN_SUFFIX = "-checkin";
    private static final String PREF_ENTRANCE_SUFFIX = "-entrance";
    private static final String PREF_NOTIFICATION_SUFFIX = "-notification";
    private static final String PREF_BLUETOOTH_ENABLING_DIALOG_SHOWN = "bluetoothEnablingDialogShown";
    private static final String PREF_LOCATION_ENABLING_DIALOG_SHOWN = "locationEnablingDialogShown";

    private Context mContext;
    private MetaData mMetaData;

    public LocationStoreImpl(Context context, MetaData metaData) {
        this.mContext = context;
        this.mMetaData = metaData;
    }

    @Override
    public boolean wasBluetoothEnablingDialogShown() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // False until the matching mark method has run.
        return sharedPreferences.getBoolean(PREF_BLUETOOTH_ENABLING_DIALOG_SHOWN, false);
    }

    @Override
    public void markBluetoothEnablingDialogShown() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(PREF_BLUETOOTH_ENABLING_DIALOG_SHOWN, true).apply();
    }

    @Override
    public boolean wasLocationEnablingDialogShown() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_LOCATION_ENABLING_DIALOG_SHOWN, false);
    }

    @Override
    public void markLocationEnablingDialogShown() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(PREF_LOCATION_ENABLING_DIALOG_SHOWN, true).apply();
    }

    @Override
    public List<LocationRegion> loadAll() {
        return LocationRegion.PIVOT.queryForAll();
    }

    @Override
    public LocationRegion loadByPk(int pk) {
        return LocationRegion.PIVOT.queryForId(pk);
    }

    @Override
    public LocationRegion loadByUuid(String uuid) {
        // Only the beacon UUID is set on the example, and the first matching region is returned.
        LocationRegion example = new LocationRegion();
        example.setBeaconUuid(uuid);
        return example.queryFirstByExample();
    }

    @Override
    public boolean hasCheckedInToday(LocationRegion region) {
        long date = getCheckInDate(region);
        // Zero is the default for a region never checked in; DateUtils.isToday compares against
        // the current local day.
        return date > 0 && DateUtils.isToday(date);
    }

    @Override
    public void setCheckInDate(LocationRegion region, long date) {
        // commit writes synchronously before returning, unlike the apply calls elsewhere.
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putLong(region.getName() + PREF_CHECK_IN_SUFFIX, date)
                .commit();
    }

    @Override
    public boolean hasEnteredRegionToday(LocationRegion region) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long date = settings.getLong(region.getName() + PREF_ENTRANCE_SUFFIX, 0);
        return date > 0 && DateUtils.isToday(date);
    }

    @Override
    public void saveRegionEntrance(LocationRegion region) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Records the current time, which hasEnteredRegionToday then tests against today.
        settings.edit().putLong(region.getName() + PREF_ENTRANCE_SUFFIX, Calendar.getInstance().getTimeInMillis()).apply();
    }

    @Override
    public LocationRegion.State getRegionState(LocationRegion region) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing entry defaults to OUT, and any stored ordinal other than IN's is also read as
        // OUT.
        int state = settings.getInt(region.getName(), LocationRegion.State.OUT.ordinal());
        return state == LocationRegion.State.IN.ordinal() ? LocationRegion.State.IN : LocationRegion.State.OUT;
    }

    @Override
    public void setRegionState(LocationRegion region, LocationRegion.State state) {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putInt(region.getName(), state.ordinal())
                .commit();
    }

    @Override
    public void resetState() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Removes only the bare-name state keys of regions now in the database; the check-in,
        // entrance and notification times and the dialog flags stay.
        List<LocationRegion> allRegions = LocationRegion.PIVOT.queryForAll();
        for (LocationRegion region: allRegions) {
            editor.remove(region.getName());
        }

        editor.commit();
    }

    @Override
    public boolean hasNotifiedInInterval(LocationRegion region, long interval) {
        long date = getNotificationDate(region);
        // With a notification at 10:00 and an interval of one hour, a check at 10:30 gives true;
        // with no notification the date is 0, so for any realistic interval the sum is earlier
        // than now and the result is false.
        return date + interval > Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public boolean hasNotifiedToday(LocationRegion region) {
        long date = getNotificationDate(region);
        return date > 0 && DateUtils.isToday(date);
    }

    @Override
    public void setNotificationDate(LocationRegion region, long date) {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putLong(region.getName() + PREF_NOTIFICATION_SUFFIX, date)
                .commit();
    }

    @Override
    public String getRegionMonitoringMode() {
        // Returns the metadata value stored under this key, read as a String.
        return mMetaData.getValue("com.obverel.juice.regionMonitoringMode", String.class);
    }

    /**
     * Returns 0 when no check-in has been stored for the region's name.
     */
    private long getCheckInDate(LocationRegion region) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return settings.getLong(region.getName() + PREF_CHECK_IN_SUFFIX, 0);
    }

    private long getNotificationDate(LocationRegion region) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Returns 0 when no notification has been stored, which both notification checks treat as
        // never notified.
        return settings.getLong(region.getName() + PREF_NOTIFICATION_SUFFIX, 0);
    }

}
