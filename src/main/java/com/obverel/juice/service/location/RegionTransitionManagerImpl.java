package com.obverel.juice.service.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.custom.CheckIn;
import com.obverel.juice.model.custom.Device;
import com.obverel.juice.model.custom.RegionTrackLog;
import com.obverel.juice.service.ws.WebServiceTaskCallback;
import com.obverel.juice.service.ws.WebServiceTaskRequest;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.util.Log;

import java.util.Calendar;
import java.util.List;

/**
 * Implementation of the RegionTransitionManager interface.
 */
public class RegionTransitionManagerImpl implements RegionTransitionManager {

    private static final String TAG = RegionTransitionManagerImpl.class.getSimpleName();

    private Context mContext;

    private LocationWebService mLocationWebService;

    private ContentStore mContentStore;

    private LocationStore mLocationStore;

    private CustomerStore mCustomerStore;

    public RegionTransitionManagerImpl(Context context,
                                       LocationWebService locationWebService,
                                       LocationStore locationStore,
                                       ContentStore contentStore,
                                       CustomerStore customerStore) {
        mContext = context;
        mLocationWebService = locationWebService;
        mLocationStore = locationStore;
        mContentStore = contentStore;
        mCustomerStore = customerStore;
    }

    @Override
    public void didEnterRegion(LocationRegion region) {

        // Validate
        if (region == null) {
            return;
        }

        // If not checked-in to today then check-in to it first, otherwise just
        // get the region message directly.
        if (!mLocationStore.hasCheckedInToday(region)) {
            // Check-in always runs before the region message is fetched, because its callbacks,
            // success or failure, go on to request the message.
            startCheckInTask(region);
        } else {
            startGetRegionMessageTask(region);
        }

        // Update the region state
        mLocationStore.setRegionState(region, LocationRegion.State.IN);
    }

    @Override
    public void didExitRegion(LocationRegion region) {

        // Validate
        if (region == null) {
            return;
        }

        // Update the region state
        mLocationStore.setRegionState(region, LocationRegion.State.OUT);
    }

    /**
     * Starts an Asynchronous task that will check-into the given location region.
     *
     * @param region The location region that the user is to be checked-into.
     */
    private void startCheckInTask(final LocationRegion region) {

        // Build request paramter
        CheckIn checkIn = new CheckIn();

        Application application = mContentStore.loadApplication();
        checkIn.setApplication(application);

        checkIn.setCustomer(mCustomerStore.load(application));

        CheckIn.DeviceToken deviceToken = new CheckIn.DeviceToken();
        deviceToken.setToken(Device.getDeviceToken(mContext));
        checkIn.setDevice(deviceToken);

        checkIn.setRegion(region);

        // Build request
        WebServiceTaskRequest request = new WebServiceTaskRequest<>(LocationWebService.Command.CHECK_IN,
                checkIn, RegionTrackLog.class);

        // Build the callback
        WebServiceTaskCallback<RegionTrackLog> callback =
                new WebServiceTaskCallback<RegionTrackLog>() {

                    @Override
                    public void onTaskSuccessful(RegionTrackLog regionTrackLog) {
                        // The message is fetched for the region in the server response rather than
                        // the one passed in, so the check-in date is stored against whatever
                        // region the server returns.
                        onCheckInSuccessful(regionTrackLog.getRegion());
                    }

                    @Override
                    public void onTaskFailed(int errorCode, String errorDescription) {
                        // The failure path uses the region captured from the caller because the
                        // failure callback has no response object.
                        onCheckInFailure(region, errorCode, errorDescription);
                    }
                };

        // Execute the web service request
        new LocationWebServiceTask<RegionTrackLog>(mLocationWebService, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Callback that is invoked when a region check-in attempt successfully completed.
     *
     * @param region The region that the user has check-in to.
     */
    private void onCheckInSuccessful(LocationRegion region) {

        // Update the last checked in date stored for the region
        mLocationStore.setCheckInDate(region, Calendar.getInstance().getTimeInMillis());

        // Now get the message for the region.
        startGetRegionMessageTask(region);
    }

    /**
     * Callback that is invoked when a region check-in attempt failed.
     *
     * @param region The region that the user has attempted to check-in to
     * @param errorCode The error code describing the type of failure.
     * @param errorDescription A human readable description of the failure.
     */
    private void onCheckInFailure(LocationRegion region, int errorCode, String errorDescription) {
        Log.w(TAG, "Unable to check in: " + errorDescription + " (" + errorCode + ")");
        if (region != null) {
            // A failed check-in still fetches the message, so the user can be notified even when
            // no check-in date was stored; the next entry today will try to check in again.
            startGetRegionMessageTask(region);
        }
    }

    /**
     * Start an asynchronous task to retrieve the region message.
     *
     * @param region The region to retrieve the message for.
     */
    private void startGetRegionMessageTask(final LocationRegion region) {

        // Check to see if a notification has been generated for this region today.  If yes,
        // then just send out the broadcast event for this.  Otherwise, we'll need to retrieve
        // the region message first so that we have the content to send out with the event.
        boolean hasEnteredRegion = mLocationStore.hasEnteredRegionToday(region);
        // Only when the region was both entered and notified today is the cached region broadcast
        // without a network call, and it then carries whatever message the passed object already
        // holds.
        if (hasEnteredRegion && mLocationStore.hasNotifiedToday(region)) {
            sendRegionEntranceBroadcastMessage(region);
        } else {

            // Save that the user has entered the given region - this will be used to ensure a
            // notification is only sent when the user enters a region for the first time today.
            if (!hasEnteredRegion) {
                // The entrance is saved before the request starts, so it is recorded today even if
                // the message request then fails.
                mLocationStore.saveRegionEntrance(region);
            }

            // Build the request
            WebServiceTaskRequest request = new WebServiceTaskRequest<>(
                    LocationWebService.Command.GET_REGION_MESSAGE, region, LocationRegion.class);

            // Initialize the callback
            WebServiceTaskCallback<LocationRegion> callback =
                    new WebServiceTaskCallback<LocationRegion>() {

                        @Override
                        public void onTaskSuccessful(LocationRegion region) {
                            // The callback parameter hides the captured region, so the broadcast
                            // uses the server's copy with its notification message filled in.
                            onGetRegionMessageSuccessful(region);
                        }

                        @Override
                        public void onTaskFailed(int errorCode, String errorDescription) {
                            // A failed message request only logs; no broadcast goes out for this
                            // entrance.
                            onGetRegionMessageFailure(errorCode, errorDescription);
                        }
                    };

            // Execute the asynchronous task
            new LocationWebServiceTask<LocationRegion>(mLocationWebService, callback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
    }

    /**
     * Callback that is invoked when the retrieval of a message for a region was successful.
     *
     * @param region The region for which the message has been retrieved for.
     */
    private void onGetRegionMessageSuccessful(LocationRegion region) {
        sendRegionEntranceBroadcastMessage(region);
    }

    /**
     * Callback that is invoked when the retrieval of a message for a region failed.
     *
     * @param errorCode Describes the reason for the failure.
     * @param errorDescription A human readable error description.
     */
    private void onGetRegionMessageFailure(int errorCode, String errorDescription) {
        Log.w(TAG, "Unable to get region message: " + errorDescription
                + " (" + errorCode + ")");
    }

    /**
     * Broadcast an event indicating that the user has entered a region for the first time.
     */
    private void sendRegionEntranceBroadcastMessage(LocationRegion region) {

        // Build the intent
        Intent intent = new Intent("com.obverel.juice.action.FIRST_REGION_ENTRANCE");
        intent.putExtra("com.obverel.juice.extras.REGION_PK", region.getPk());
        intent.putExtra("com.obverel.juice.extras.REGION_TYPE", region.getType());
        intent.putExtra("com.obverel.juice.extras.REGION_NAME", region.getName());
        intent.putExtra("com.obverel.juice.extras.REGION_MESSAGE", region.getNotificationMessage());
        sendImplicitBroadcast(intent);
    }

    private void sendImplicitBroadcast(Intent intent) {

        // Limiting the intent to this app's package keeps the query below to receivers in this app
        // only.
        intent.setPackage(mContext.getApplicationContext().getPackageName());
        PackageManager pm = mContext.getPackageManager();
        List receivers = pm.queryBroadcastReceivers(intent, 0);

        Log.w(TAG, "Broadcast Matches = " + receivers);

        // Each matching receiver gets its own explicit copy of the intent, so delivery never
        // depends on implicit broadcast matching; if no receiver matches, nothing is sent.
        for (ResolveInfo resolveInfo : (List<ResolveInfo>) receivers) {
            Intent explicitIntent = new Intent(intent);

            // Set the component to be explicit
            explicitIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name));
            Log.w(TAG, "Explicit Intent = " + explicitIntent);
            mContext.sendBroadcast(explicitIntent);
        }
    }
}
