/*
 * Keeps the wish list of items and reruns in step with their reminder alarms delivered to
 * LocalAlarmReceiver. The store hands back an int request code for each WishListId, and that code
 * becomes the PendingIntent request code. This is why setAlarm and cancelAlarm build intents with
 * the same action and component. toggle adds or removes an entry, schedules or cancels its alarm
 * and notifies observers. update reloads content for each stored key, dropping entries whose
 * content is gone and rescheduling the rest. clear toggles off every entry getWishListItems can
 * load.
 */
package com.obverel.juice.service.wishlist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.WishListId;
import com.obverel.juice.store.WishListStore;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.AlarmManagerCompat;
import com.obverel.juice.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class WishListManagerImpl implements WishListManager {

    private static final String TAG = WishListManagerImpl.class.getSimpleName();
    /**
     * Extra dates are split on any run of whitespace or semicolons.
     */
    private static final String EXTRA_DATE_SEPARATOR = "[\\s;]+";
    /**
     * Tokens are a two-digit day, month and year, a literal T, then 24-hour hours and minutes,
     * read in the default locale and time zone.
     */
    private static final DateFormat EXTRA_DATE_FORMATTER = new SimpleDateFormat("ddMMyy'T'HHmm", Locale.getDefault());
    protected Context context;
    private WishListStore wishListStore;
    private ContentStore contentStore;
    private MetaData metaData;
    /**
     * Observers hear one WishListEntry per toggle, telling whether the favourite was added or
     * removed.
     */
    private WishListObservable wishListObservable;

    public WishListManagerImpl(Context context,
                               WishListStore wishListStore,
                               ContentStore contentStore,
                               MetaData metaData)
    {
        this.context = context;
        this.wishListStore = wishListStore;
        this.contentStore = contentStore;
        this.metaData = metaData;
        this.wishListObservable = new WishListObservable();
    }


    @Override
    public void update() {
        try {
            for (WishListId id : wishListStore.getKeys()) {
                // load returns the alarm request code stored for this key, which is needed to
                // reach the alarm already scheduled.
                int alarmRequestCode = wishListStore.load(id);
                if (id.hasType(WishListEntryType.ITEM)) {
                    Item item = contentStore.loadItem(id.getFavouriteId(), LoadItemDescriptor.ALL_FIELDS);
                    // The content no longer exists, so the entry is removed and its alarm
                    // cancelled so no reminder fires for it.
                    if (item == null) {
                        wishListStore.delete(id);
                        cancelAlarm(id, alarmRequestCode);
                        continue;
                    }
                    // The stored request code is reused, so the new PendingIntent matches the one
                    // scheduled earlier rather than adding a second alarm.
                    setAlarm(id, item, alarmRequestCode);
                } else if (id.hasType(WishListEntryType.RERUN)) {
                    Rerun rerun = contentStore.loadRerun(id.getFavouriteId());
                    if (rerun == null) {
                        wishListStore.delete(id);
                        cancelAlarm(id, alarmRequestCode);
                        continue;
                    }
                    setAlarm(id, rerun, alarmRequestCode);
                } else {
                    Log.w(TAG, "Unknown wish list entry type: %s", id.getType());
                }
            }
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while updating wish list", e);
        }
    }


    @Override
    public boolean toggle(Item item) {
        if (item == null) {
            Log.w(TAG, "Trying to toggle a null item!");
            return false;
        }
        WishListEntry wishListEntry;
        WishListId wishListId = new WishListId(Item.class, item.getFavouriteId());
        if (wishListStore.contains(wishListId)) {
            // delete hands back the request code the entry was saved with, so the matching alarm
            // can be cancelled.
            int alarmRequestCode = wishListStore.delete(wishListId);
            cancelAlarm(wishListId, alarmRequestCode);
            wishListEntry = new WishListEntry(item.getFavouriteId(), false);
        } else {
            // save allocates the request code that this entry's alarm will use from now on.
            int alarmRequestCode = wishListStore.save(wishListId);
            setAlarm(wishListId, item, alarmRequestCode);
            wishListEntry = new WishListEntry(item.getFavouriteId(), true);
        }
        wishListObservable.notifyFavouriteSwitch(wishListEntry);
        // The result is read back from the store after the change: true when the entry was just
        // added, false when removed.
        return wishListStore.contains(wishListId);
    }

    @Override
    public boolean toggle(Rerun rerun) {
        if (rerun == null) {
            Log.w(TAG, "Trying to toggle a null rerun!");
            return false;
        }
        WishListEntry wishListEntry;
        WishListId wishListId = new WishListId(Rerun.class, rerun.getFavouriteId());
        if (wishListStore.contains(wishListId)) {
            // Same add-or-remove flow as the Item overload, keyed by the Rerun class instead.
            int alarmRequestCode = wishListStore.delete(wishListId);
            cancelAlarm(wishListId, alarmRequestCode);
            wishListEntry = new WishListEntry(rerun.getFavouriteId(), false);
        } else {
            int alarmRequestCode = wishListStore.save(wishListId);
            setAlarm(wishListId, rerun, alarmRequestCode);
            wishListEntry = new WishListEntry(rerun.getFavouriteId(), true);
        }
        wishListObservable.notifyFavouriteSwitch(wishListEntry);
        return wishListStore.contains(wishListId);
    }

    /**
     * The alarm is found by request code plus an intent with the same action and component. Extras
     * take no part in PendingIntent matching, so the title and date need not be repeated here.
     */
    private void cancelAlarm(WishListId wishListId, int alarmRequestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getAlarmIntent();
        intent.setAction(LocalAlarmReceiver.INTENT_ACTION);
        intent.putExtra("FAVOURITE_ID", wishListId.getFavouriteId());
        intent.putExtra("FAVOURITE_TYPE", wishListId.getType());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, alarmRequestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.cancel(pendingIntent);
    }

    private void setAlarm(WishListId wishListId, Item item, int alarmRequestCode) {
        // Items without their own date fall back to the earliest date parsed from extra1.
        Date itemDate = getDate(item);
        // With no usable date there is nothing to schedule, so the item stays on the list without
        // a reminder.
        if (itemDate == null) {
            return;
        }
        setAlarm(wishListId, item.getTranslatedTitle(), itemDate, alarmRequestCode);
    }

    private void setAlarm(WishListId wishListId, Rerun rerun, int alarmRequestCode) {
        setAlarm(wishListId, rerun.getItem().getTranslatedTitle(), rerun.getDate(), alarmRequestCode);
    }

    private void setAlarm(WishListId wishListId,
                          String title,
                          Date alarmDate,
                          int alarmRequestCode)
    {
        // The configured lead time is subtracted from the event time. For example, with 15 minutes
        // and an event at 20:00, the alarm is set for 19:45.
        int waitMinutes = metaData.getValue("com.obverel.juice.localNotificationInAdvanceMins", Integer.class).intValue();
        Calendar alarmCal = Calendar.getInstance();
        alarmCal.setTime(alarmDate);
        alarmCal.add(Calendar.MINUTE, -waitMinutes);
        Calendar nowCal = Calendar.getInstance();
        // If that moment has already passed, no alarm is set. For example, an event 10 minutes
        // away with a 15-minute lead gets no reminder.
        if (alarmCal.after(nowCal)) {
            Intent intent = getAlarmIntent();
            intent.setAction(LocalAlarmReceiver.INTENT_ACTION);
            intent.putExtra("FAVOURITE_ID", wishListId.getFavouriteId());
            intent.putExtra("FAVOURITE_TYPE", wishListId.getType());
            intent.putExtra("FAVOURITE_TITLE", title);
            // The event time, not the alarm time, is sent, because the receiver measures how long
            // remains until the event.
            intent.putExtra("FAVOURITE_DATE", alarmDate);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, alarmRequestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
            AlarmManagerCompat.set(alarmManager, AlarmManager.RTC_WAKEUP, alarmCal.getTime().getTime(), pendingIntent);
        }
    }

    private Date getDate(Item item) {
        Date itemDate = item.getDate();
        if (itemDate == null) {
            List<Date> extraDates = parseExtraDates(item.getExtra1());
            if (!extraDates.isEmpty()) {
                // The list is sorted ascending, so index 0 is the earliest date.
                itemDate = extraDates.get(0);
            }
        }
        return itemDate;
    }

    private List<Date> parseExtraDates(String datesStr) {
        if (TextUtils.isEmpty(datesStr)) {
            return new ArrayList<>();
        }
        List<Date> extraDates = new ArrayList<>();
        // A leading separator yields an empty first token; it fails to parse and is logged and
        // skipped like any malformed token.
        String[] extras = datesStr.split(EXTRA_DATE_SEPARATOR);
        for (String extra : extras) {
            try {
                extraDates.add(EXTRA_DATE_FORMATTER.parse(extra));
            } catch (ParseException e) {
                Log.e(TAG, e, "Error parsing extra date: %s", extra);
            }
        }
        // Sorting lets callers take the earliest date from the front.
        Collections.sort(extraDates);
        return extraDates;
    }

    /**
     * @return intent for scheduling alarm
     */
    protected Intent getAlarmIntent() {
        // Subclasses can override this to direct alarms elsewhere; both scheduling and cancelling
        // go through it, so they stay matched.
        return new AlarmIntent(context, LocalAlarmReceiver.class);
    }

    @Override
    public boolean isSelected(Item item) {
        if (item == null) {
            Log.w(TAG, "Trying to check selection of a null item!");
            return false;
        }
        return wishListStore.contains(new WishListId(Item.class, item.getFavouriteId()));
    }

    @Override
    public boolean isSelected(Rerun rerun) {
        if (rerun == null) {
            Log.w(TAG, "Trying to check selection of a null rerun!");
            return false;
        }
        return wishListStore.contains(new WishListId(Rerun.class, rerun.getFavouriteId()));
    }

    @Override
    public void registerFavouriteObserver(WishListObserver observer) {
        wishListObservable.addObserver(observer);
    }

    @Override
    public void unregisterFavouriteObserver(WishListObserver observer) {
        wishListObservable.deleteObserver(observer);
    }

    @Override
    public List<Object> getWishListItems() {
        try {
            List<Object> wishListItems = new ArrayList<>();
            for (WishListId wishListId : wishListStore.getKeys()) {
                if (wishListId.hasType(WishListEntryType.ITEM)) {
                    Item item = contentStore.loadItem(wishListId.getFavouriteId(), LoadItemDescriptor.ALL_FIELDS);
                    if (item != null) {
                        wishListItems.add(item);
                    }
                } else if (wishListId.hasType(WishListEntryType.RERUN)) {
                    Rerun rerun = contentStore.loadRerun(wishListId.getFavouriteId());
                    if (rerun != null) {
                        wishListItems.add(rerun);
                    }
                } else {
                    Log.w(TAG, "Unknown wish list entry type: %s", wishListId.getType());
                }
            }
            return wishListItems;
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while getting wish list", e);
            // On a store failure, callers get an empty list rather than a partial one.
            return new ArrayList<>();
        }
    }


    @Override
    public void clear() {
        // The list is built in full before any toggle changes the store, so removing entries does
        // not disturb this loop. Each loaded entry is present, so each toggle removes it and
        // cancels its alarm.
        for (Object wishListItem : getWishListItems()) {
            if (wishListItem instanceof Item) {
                toggle((Item) wishListItem);
            } else if (wishListItem instanceof Rerun) {
                toggle((Rerun) wishListItem);
            } else {
                Log.w(TAG, "Unknown wish list entry type: %s", wishListItem.getClass().getName());
            }
        }
    }


    private static class WishListObservable extends Observable {

        void notifyFavouriteSwitch(WishListEntry wishListEntry) {
            // Observable sends nothing unless setChanged is called first.
            setChanged();
            notifyObservers(wishListEntry);
        }

    }

}
