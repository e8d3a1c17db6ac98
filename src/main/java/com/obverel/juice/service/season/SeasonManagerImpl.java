/*
 * Keeps the customer's season bookings in step across the remote season web service, the local
 * season store and the Android alarm manager. Each fetch, insert and delete operation first checks
 * connectivity and reports NETWORK_NOT_AVAILABLE through the callback without sending a request.
 * Otherwise it builds a WebServiceTaskRequest for one command and runs a SeasonWebServiceTask,
 * whose success callback updates the season store before it reports OK. Fetched bookings drive
 * updateAlarms, which cancels reminders for shows no longer booked and schedules a reminder ahead
 * of each newly booked show. The season store hands out the request codes, so setAlarm and
 * cancelAlarm can build matching PendingIntents, and web service error codes are mapped to the
 * manager's own ResultCode values.
 */
package com.obverel.juice.service.season;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.obverel.juice.R;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.app.SeasonApplicationComponent;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.service.ws.WebServiceTaskCallback;
import com.obverel.juice.service.ws.WebServiceTaskRequest;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.SeasonAlarm;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.AlarmManagerCompat;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SeasonManagerImpl implements SeasonManager {

    private static final String TAG = SeasonManagerImpl.class.getSimpleName();

    /**
     * Collaborators are set once by the constructor and never reassigned, so the anonymous task
     * callbacks read the same stores when a response arrives later on.
     */
    private Context mContext;
    private SeasonWebService mWebService;
    private SeasonStore mSeasonStore;
    private CustomerStore mCustomerStore;
    private ContentStore mContentStore;
    private MetaData mMetaData;

    public SeasonManagerImpl(Context context, SeasonWebService webService, SeasonStore seasonStore,
            CustomerStore customerStore, ContentStore contentStore, MetaData metaData) {
        mContext = context;
        mWebService = webService;
        mSeasonStore = seasonStore;
        mCustomerStore = customerStore;
        mContentStore = contentStore;
        mMetaData = metaData;
    }

    /**
     * Fetches the customer's season order and caches its item. A null order still leads to
     * saveSeasonItem being called, with null, rather than the save being skipped.
     */
    @Override
    public void fetchAndCacheSeasonItem(final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onFetchAndCacheSeasonItemFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        // The customer is loaded on the calling thread before the task starts and becomes the
        // request body.
        Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_ORDER_BY_CUSTOMER, customer,
                        Order.class);
        // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new SeasonWebServiceTask<Order>(mWebService,
                new WebServiceTaskCallback<Order>() {
                    @Override
                    public void onTaskSuccessful(Order order) {
                        Item item = (order == null) ? null : order.getItem();
                        mSeasonStore.saveSeasonItem(item);
                        callback
                                .onFetchAndCacheSeasonItemFinished(ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onFetchAndCacheSeasonItemFinished(
                                getResultCode(errorCode), errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Fetches the customer's full booking list, reconciles the reminder alarms with it and then
     * replaces the cached bookings.
     */
    @Override
    public void fetchAndCacheSeasonBookings(final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onFetchAndCacheSeasonBookingsFinished(ResultCode.NETWORK_NOT_AVAILABLE,
                    message);
            return;
        }

        Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_BOOKINGS_BY_CUSTOMER, customer,
                        Booking[].class);
        new SeasonWebServiceTask<Booking[]>(mWebService,
                new WebServiceTaskCallback<Booking[]>() {
                    @Override
                    public void onTaskSuccessful(Booking[] bookings) {
                        // A null response is treated as "no bookings". updateAlarms then cancels
                        // every stored alarm, and an empty list is saved.
                        List<Booking> bookingsList =
                                (bookings == null) ? Collections.<Booking>emptyList()
                                        : Arrays.asList(bookings);
                        // Alarms are reconciled against the fresh list before that list is saved
                        // to the store.
                        updateAlarms(bookingsList);
                        mSeasonStore.saveSeasonBookings(bookingsList);
                        callback
                                .onFetchAndCacheSeasonBookingsFinished(ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onFetchAndCacheSeasonBookingsFinished(
                                getResultCode(errorCode), errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Asks the server which items and reruns the customer may still book, then loads those objects
     * from the local content store. The callback receives one mixed Object array, with items first
     * and then reruns.
     */
    @Override
    public void fetchBookableCards(final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onFetchBookableCardsFinished(null, ResultCode.NETWORK_NOT_AVAILABLE,
                    message);
            return;
        }

        Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_CARDS_BY_CUSTOMER, customer,
                        SeasonCardsResponse.class);
        new SeasonWebServiceTask<SeasonCardsResponse>(mWebService,
                new WebServiceTaskCallback<SeasonCardsResponse>() {
                    @Override
                    public void onTaskSuccessful(SeasonCardsResponse seasonCardsResponse) {
                        // A null response yields an empty array that is still reported with OK,
                        // not an error.
                        List<Object> mixedCardList = new ArrayList<>();
                        if (seasonCardsResponse != null) {
                            Integer[] itemPks = seasonCardsResponse.getItemPks();
                            // Fetch items from content store
                            if (itemPks != null && itemPks.length > 0) {
                                // A load failure is only logged, so the other group can still be
                                // returned. For example, item pks [3, 5] with a failing rerun load
                                // give an array of two Items and code OK.
                                try {
                                    List<Item> items =
                                            mContentStore.loadItemList(itemPks,
                                                    LoadItemDescriptor.ALL_FIELDS);
                                    mixedCardList.addAll(items);
                                } catch (StoreLoadingException e) {
                                    Log.w(TAG, "Error occurred while fetching season items", e);
                                }
                            }
                            Integer[] rerunPks = seasonCardsResponse.getRerunPks();
                            // Fetch reruns from content store
                            if (rerunPks != null && rerunPks.length > 0) {
                                try {
                                    List<Rerun> reruns = mContentStore.loadReruns(rerunPks);
                                    mixedCardList.addAll(reruns);
                                } catch (StoreLoadingException e) {
                                    Log.w(TAG, "Error occurred while fetching season reruns", e);
                                }
                            }
                        }
                        // When no response arrives, the failure callback passes null instead of an
                        // array, so callers must handle both null and empty.
                        callback.onFetchBookableCardsFinished(mixedCardList.toArray(), ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onFetchBookableCardsFinished(null, getResultCode(errorCode),
                                errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Books a single item for the customer as a free season ticket with quantity 1. The server's
     * stored copy of the booking is then appended to the cached list.
     */
    @Override
    public void insertSeasonBookingItem(Item item, final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onInsertSeasonBookingItemFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        final Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        Booking booking = new Booking();
        // The application is loaded again here, apart from the call that fed the customer lookup
        // above.
        booking.setApplication(mContentStore.loadApplication());
        booking.setCustomer(customer);
        booking.setType(Booking.Type.SEASON_TICKET_FREE.getType());
        booking.setQuantity(1.0);
        booking.setItem(item);
        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_INSERT_BOOKING, booking, Booking.class);
        new SeasonWebServiceTask<Booking>(mWebService,
                new WebServiceTaskCallback<Booking>() {
                    @Override
                    public void onTaskSuccessful(Booking booking) {
                        // The booking returned by the server, not the locally built one, is what
                        // gets cached, so it carries whatever the server filled in, such as its
                        // pk.
                        insertBooking(booking);
                        callback.onInsertSeasonBookingItemFinished(ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onInsertSeasonBookingItemFinished(
                                getResultCode(errorCode), errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Works like insertSeasonBookingItem, except that the booking references a rerun instead of an
     * item.
     */
    @Override
    public void insertSeasonBookingRerun(Rerun rerun, final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback
                    .onInsertSeasonBookingRerunFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        final Customer customer = mCustomerStore.load(mContentStore.loadApplication());
        Booking booking = new Booking();
        booking.setApplication(mContentStore.loadApplication());
        booking.setCustomer(customer);
        booking.setType(Booking.Type.SEASON_TICKET_FREE.getType());
        booking.setQuantity(1.0);
        booking.setRerun(rerun);
        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_INSERT_BOOKING, booking, Booking.class);
        new SeasonWebServiceTask<Booking>(mWebService,
                new WebServiceTaskCallback<Booking>() {
                    @Override
                    public void onTaskSuccessful(Booking booking) {
                        insertBooking(booking);
                        callback.onInsertSeasonBookingRerunFinished(ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onInsertSeasonBookingRerunFinished(
                                getResultCode(errorCode), errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Appends the server's booking to the stored list and saves the list again. A null booking
     * re-saves the list unchanged. The list returned by loadSeasonBookings must accept add.
     */
    private void insertBooking(Booking booking) {
        List<Booking> bookings = mSeasonStore.loadSeasonBookings();
        if (booking != null) {
            bookings.add(booking);
        }
        mSeasonStore.saveSeasonBookings(bookings);
    }

    /**
     * Asks the server to delete the given bookings. The server's reply lists the bookings it
     * actually deleted, and only those are removed from the local cache, matched by pk.
     */
    @Override
    public void deleteSeasonBookings(List<Booking> bookings, final SeasonManagerCallback callback) {

        // Check if we are available
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            String message = mContext.getString(R.string.network_unavailable);
            callback.onDeleteBookingsFinished(ResultCode.NETWORK_NOT_AVAILABLE, message);
            return;
        }

        WebServiceTaskRequest request =
                new WebServiceTaskRequest<>(SeasonWebService.Command.SEASON_DELETE_BOOKINGS,
                        bookings.toArray(new Booking[bookings.size()]), Booking[].class);
        new SeasonWebServiceTask<Booking[]>(mWebService,
                new WebServiceTaskCallback<Booking[]>() {
                    @Override
                    public void onTaskSuccessful(Booking[] bookings) {

                        // Delete successful
                        if (bookings != null) {

                            List<Integer> deletedPks = new ArrayList<>();
                            for (Booking booking : bookings) {
                                deletedPks.add(booking.getPk());
                            }

                            // Remove deleted bookings from storage
                            List<Booking> currentSeasonBookings =
                                    mSeasonStore.loadSeasonBookings();
                            List<Booking> updatedSeasonBookings = new ArrayList<>();
                            for (Booking booking : currentSeasonBookings) {
                                // Worked example: cached pks [1, 2, 3] and a reply of [2] save [1,
                                // 3]. Integer pks are compared with equals, so equal values match
                                // even when they are separate boxed objects.
                                if (!deletedPks.contains(booking.getPk())) {
                                    updatedSeasonBookings.add(booking);
                                }
                            }
                            mSeasonStore.saveSeasonBookings(updatedSeasonBookings);
                        }
                        callback.onDeleteBookingsFinished(ResultCode.OK, null);
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorMessage) {
                        callback.onDeleteBookingsFinished(
                                getResultCode(errorCode), errorMessage);
                    }

                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Removes every stored alarm from the store and from the alarm manager, and then clears all
     * season data.
     */
    @Override
    public void clear() {

        // Cancel all alarms
        List<SeasonAlarm> alarms = mSeasonStore.loadSeasonAlarms();
        for (SeasonAlarm alarm : alarms) {
            // Deleting from the store is what yields the request code the alarm was scheduled
            // with, so this step must come before cancelAlarm and before mSeasonStore.clear().
            int requestCode = mSeasonStore.deleteSeasonAlarm(alarm);
            cancelAlarm(alarm, requestCode);
        }
        mSeasonStore.clear();
    }

    /**
     * Brings the scheduled reminders into line with the given bookings. Stored alarms with no
     * matching booking are cancelled, and bookings whose alarm is not yet stored get a new one,
     * fired a configured number of minutes before the show starts.
     */
    private void updateAlarms(List<Booking> bookings) {

        // Create associations between booking and alarm
        Map<SeasonAlarm, Booking> bookedAlarmsMap = new HashMap<>();
        for (Booking booking : bookings) {
            // Each booking is keyed by its item pk with type ITEM, or else by its rerun pk with
            // type RERUN. A booking with neither throws NullPointerException at
            // getRerun().getPk(). If two bookings share a key, the later one replaces the earlier
            // one in the map.
            String seasonType =
                    (booking.getItem() != null) ? SeasonEntryType.ITEM : SeasonEntryType.RERUN;
            Integer seasonId =
                    (booking.getItem() != null) ? booking.getItem().getPk() : booking.getRerun()
                            .getPk();
            bookedAlarmsMap.put(new SeasonAlarm(seasonId, seasonType), booking);
        }

        // Cancel any local notifications that are not in the bookings list
        List<SeasonAlarm> alarms = mSeasonStore.loadSeasonAlarms();
        for (SeasonAlarm alarm : alarms) {
            // The lookup relies on how SeasonAlarm defines equality, because alarms loaded from
            // the store are compared with keys freshly built from bookings.
            if (!bookedAlarmsMap.containsKey(alarm)) {
                int requestCode = mSeasonStore.deleteSeasonAlarm(alarm);
                cancelAlarm(alarm, requestCode);
            }
        }

        // This is the lead time in minutes. With a show at 20:00 and a value of 30, the alarm
        // fires at 19:30.
        int interval = mMetaData
                .getValue("com.obverel.juice.seasonLocalNotificationInAdvanceMins", Integer.class);

        // Create new alarms for the newly added bookings
        Calendar calendar = Calendar.getInstance();
        Set<SeasonAlarm> currentAlarmsSet = bookedAlarmsMap.keySet();
        for (SeasonAlarm alarm : currentAlarmsSet) {
            // Alarms the store already contains are left as they are and are not recalculated.
            if (!mSeasonStore.contains(alarm)) {
                Booking booking = bookedAlarmsMap.get(alarm);
                // A booking whose type is null counts as not free.
                boolean freeShow =
                        (booking.getType() != null && booking.getType().intValue()
                                == Booking.Type.SEASON_TICKET_FREE.getType());
                Item item = booking.getItem();
                Rerun rerun = booking.getRerun();

                try {
                    // For a rerun booking, the rerun is reloaded to get its date and item. An
                    // alarm is made only when both the rerun and its item exist in the content
                    // store.
                    if (rerun != null) {
                        rerun = mContentStore.loadRerun(rerun.getPk());
                        if (rerun != null) {
                            Item rerunItem = rerun.getItem();
                            if (rerunItem != null) { // Show exists
                                item = mContentStore.loadItemByPk(
                                        (rerun.getItem() == null) ? 0 : rerunItem.getPk(),
                                        LoadItemDescriptor.ALL_FIELDS);
                                Date startDate = rerun.getDate();

                                // Subtract the notification interval
                                calendar.setTime(rerun.getDate());
                                calendar.add(Calendar.MINUTE, -interval);
                                // If the item cannot be loaded, the alarm still fires, with an
                                // empty title.
                                alarm.setTitle((item == null) ? "" : item.getTranslatedTitle());
                                alarm.setFreeShow(freeShow);
                                alarm.setStartDate(startDate);
                                alarm.setFiringDate(calendar.getTime());
                                // Saving must happen first because it supplies the request code
                                // that setAlarm, and later cancelAlarm, use for the PendingIntent.
                                int requestCode = mSeasonStore.saveSeasonAlarm(alarm);
                                setAlarm(alarm, requestCode);
                            }
                        }
                    } else if (item != null) { // If there is an item, request additional info
                        // For an item booking, the start date is taken from getDate, which uses
                        // the item's first stored rerun. An item with no reruns gets no alarm.
                        item = mContentStore
                                .loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);
                        Date startDate = (item == null) ? null : getDate(item);
                        if (startDate != null) {

                            // Subtract the notification interval
                            calendar.setTime(startDate);
                            calendar.add(Calendar.MINUTE, -interval);
                            alarm.setTitle(item.getTranslatedTitle());
                            alarm.setFreeShow(freeShow);
                            alarm.setStartDate(startDate);
                            alarm.setFiringDate(calendar.getTime());
                            int requestCode = mSeasonStore.saveSeasonAlarm(alarm);
                            setAlarm(alarm, requestCode);
                        }
                    }
                } catch (StoreLoadingException e) {
                    Log.w(TAG, "Error occurred while fetching booking item", e);
                }
            }
        }
    }

    /**
     * Schedules the reminder broadcast only when the firing time is still in the future. An alarm
     * whose time has passed stays in the store but is never handed to the alarm manager.
     */
    private void setAlarm(SeasonAlarm alarm, int requestCode) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTime(alarm.getFiringDate());

        if (alarmCalendar.after(nowCalendar)) {

            Intent intent = getAlarmIntent();
            intent.setAction("com.obverel.juice.intent.SEASONLOCALNOTIFICATION");
            intent.putExtra("SEASON_ID", alarm.getId());
            intent.putExtra("SEASON_TYPE", alarm.getType());
            intent.putExtra("SEASON_DATE", alarm.getStartDate());
            intent.putExtra("SEASON_TITLE", alarm.getTitle());
            // These extras carry everything the receiver needs to show the reminder without
            // another store lookup.
            intent.putExtra("SEASON_FREE_SHOW", alarm.isFreeShow());

            PendingIntent pi = PendingIntent
                    .getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            AlarmManagerCompat.set(am, AlarmManager.RTC_WAKEUP, alarmCalendar.getTime().getTime(), pi);
        }
    }

    /**
     * Rebuilds the PendingIntent that setAlarm created so the alarm manager can cancel it.
     * PendingIntent matching ignores extras but compares the action, request code and the intent's
     * other fields, so both methods must use the same action, receiver and request code.
     */
    private void cancelAlarm(SeasonAlarm alarm, int requestCode) {

        AlarmManager mAlarmManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = getAlarmIntent();
        intent.setAction("com.obverel.juice.intent.SEASONLOCALNOTIFICATION");
        intent.putExtra("SEASON_ID", alarm.getId());
        intent.putExtra("SEASON_TYPE", alarm.getType());

        PendingIntent pi = PendingIntent
                .getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        mAlarmManager.cancel(pi);
    }

    /**
     * Returns the date of the first rerun the content store lists for the item. It returns null
     * when there are no reruns or when loading fails.
     */
    private Date getDate(Item item) {
        try {
            List<Rerun> reruns = mContentStore.loadRerunsByItemPk(item.getPk());
            if (!reruns.isEmpty()) {
                return reruns.get(0).getDate();
            }
        } catch (StoreLoadingException e) {
            Log.w(TAG, "Error occurred while fetching Rerun date", e);
        }
        return null;
    }

    /**
     * Gets the receiver class from the application's dependency component. The cast fails with
     * ClassCastException unless the application is a JuiceApplication whose component is a
     * SeasonApplicationComponent.
     */
    private Intent getAlarmIntent() {

        // Resolve the alarm receiver from the application component
        JuiceApplication application = (JuiceApplication) mContext.getApplicationContext();
        SeasonApplicationComponent scopeComponent =
                (SeasonApplicationComponent) application.getComponent();
        Class receiverClass = scopeComponent.getSeasonAlarmReceiver();

        return new SeasonAlarmIntent(mContext, receiverClass);
    }

    /**
     * Translates web service error codes into manager result codes. Any unlisted code becomes
     * DEFAULT_ERROR, which is kept distinct from the GENERIC_ERROR the service reports explicitly.
     */
    private ResultCode getResultCode(int errorCode) {
        switch (errorCode) {
            case WebServiceResultCode.GENERIC_ERROR: {
                return ResultCode.GENERIC_ERROR;
            }
            case WebServiceResultCode.USER_NOT_VALIDATED: {
                return ResultCode.USER_NOT_VALIDATED;
            }
            case WebServiceResultCode.USER_NOT_ENABLED: {
                return ResultCode.USER_NOT_ENABLED;
            }
            case WebServiceResultCode.SEASON_DUPLICATED_BOOKING_FOR_ITEM: {
                return ResultCode.DUPLICATED_BOOKING_FOR_ITEM;
            }
            case WebServiceResultCode.SEASON_DUPLICATED_BOOKING_FOR_RERUN: {
                return ResultCode.DUPLICATED_BOOKING_FOR_RERUN;
            }
            case WebServiceResultCode.SEASON_BOOKING_ITEM_AND_RERUN_MISSING: {
                return ResultCode.BOOKING_ITEM_AND_RERUN_MISSING;
            }
            case WebServiceResultCode.SEASON_BOOKING_TYPE_INVALID: {
                return ResultCode.BOOKING_TYPE_INVALID;
            }
            default: {
                return ResultCode.DEFAULT_ERROR;
            }
        }
    }
}
