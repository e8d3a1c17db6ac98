/*
 * Monitors Bluetooth LE beacon regions through the AltBeacon library and forwards enter and exit
 * events to a RegionTransitionManager, mapping each library Region back to a stored LocationRegion
 * by its UUID. The constructor configures the application-wide BeaconManager. startMonitoring can
 * switch scanning to a foreground service, may prompt once to enable Bluetooth, disables the
 * bootstraps from an earlier call and creates one RegionBootstrap per region. The library reports
 * back through the BootstrapNotifier methods, passing a region whose unique id is the UUID string
 * used for the lookup.
 */
package com.obverel.juice.service.location;

import android.app.Activity;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

class BeaconMonitor implements BootstrapNotifier {

    private static final String TAG = BeaconMonitor.class.getSimpleName();

    /**
     * Layout of incoming beacon data specification.
     */
    private static final String BEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    private final Context mContext;

    private final RegionTransitionManager mRegionTransitionManager;

    private final LocationStore mLocationStore;

    /**
     * Holds the bootstraps created by the last startMonitoring call; stopMonitoring disables and
     * empties it, so it holds only the current set.
     */
    private final List<RegionBootstrap> regionsToMonitor;

    /**
     * Created once in the constructor; nothing else in this class reads it.
     */
    private final BackgroundPowerSaver backgroundPowerSaver;

    private final BeaconManager beaconManager;

    private final int mForegroundServiceNotificationId;

    private final Notification mForegroundServiceNotification;

    @Override
    public Context getApplicationContext() {
        // The library gets the context it works with through this BootstrapNotifier method.
        return mContext;
    }

    BeaconMonitor(Context context, int foregroundServiceNotificationId, Notification foregroundServiceNotification, RegionTransitionManager regionTransitionManager, LocationStore locationStore) {
        mContext = context;
        mRegionTransitionManager = regionTransitionManager;
        mLocationStore = locationStore;

        regionsToMonitor = new ArrayList<>();

        mForegroundServiceNotificationId = foregroundServiceNotificationId;
        mForegroundServiceNotification = foregroundServiceNotification;

        // The manager is shared across the application, so the parser and the static exit period
        // set below apply to every user of it.
        beaconManager = BeaconManager.getInstanceForApplication(mContext);

        // Set the only beacon configuration that is supported in this application
        beaconManager.getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout(BEACON_LAYOUT));

        // A region is considered exited after 10 minutes without detection
        BeaconManager.setRegionExitPeriod(1000 * 60 * 10);

        backgroundPowerSaver = new BackgroundPowerSaver(mContext);
    }

    /**
     * The activity is needed only for the Bluetooth prompt; with null, monitoring starts without
     * any user interaction. Without BLE support the method returns before stopping anything, so
     * the call has no effect.
     */
    void startMonitoring(List<LocationRegion> regions, Activity activityContext, boolean foregroundService) {
        // Stop if unsupported
        if (!isBluetoothLeSupported()) {
            return;
        }

        if (foregroundService) {
            startForegroundService();
        }

        if (activityContext != null) {
            ensureBluetoothIsEnabled(activityContext);
        }

        // Ensure that old monitoring stops
        stopMonitoring();

        RegionBootstrap regionBootstrap;

        // Each region is identified only by its UUID (first identifier)
        for (LocationRegion region : regions) {
            String uuid = region.getBeaconUuid();
            try {
                // Identifier.parse throws for a null or malformed UUID, and the catch skips just
                // that region. The null second and third identifiers leave those parts open, and
                // the UUID string doubles as the unique id the callbacks look up.
                Identifier identifier = Identifier.parse(uuid);
                Region regionToMonitor = new Region(uuid, identifier, null, null);
                regionBootstrap = new RegionBootstrap(this, regionToMonitor);
                regionsToMonitor.add(regionBootstrap);
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.w(TAG, e, "Invalid UUID for region: " + uuid);
                // Continue, region might have bad UUID but we don't want to loose the other regions
            }
        }

    }

    private void startForegroundService() {
        // Runs only on Android 8+ while scheduled scan jobs are still on; once this block has
        // switched them off, later calls skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && beaconManager.getScheduledScanJobsEnabled()) {
            beaconManager.enableForegroundServiceScanning(mForegroundServiceNotification, mForegroundServiceNotificationId);
            // For the above foreground scanning service to be useful, you need to disable
            // JobScheduler-based scans (used on Android 8+) and set a fast background scan
            // cycle that would otherwise be disallowed by the operating system.
            beaconManager.setEnableScheduledScanJobs(false);
            // A 0 ms pause between 1100 ms background scans makes background scanning run back to
            // back.
            beaconManager.setBackgroundBetweenScanPeriod(0);
            beaconManager.setBackgroundScanPeriod(1100);
        }
    }

    private boolean isBluetoothLeSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    private void ensureBluetoothIsEnabled(Activity activityContext) {
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            // A missing BluetoothManager or adapter is treated the same as Bluetooth being off.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                // Show the dialog only if it was not previously shown
                if (!mLocationStore.wasBluetoothEnablingDialogShown()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activityContext.startActivity(enableBtIntent);
                    // The flag is set after the prompt is started, so a failing start leaves it
                    // unset.
                    mLocationStore.markBluetoothEnablingDialogShown();
                }
            }
        } catch (SecurityException e) {
            // A SecurityException is only logged; startMonitoring goes on to set up the regions.
            Log.e(TAG, "Could not find bluetooth permission");
        }
    }

    /**
     * With nothing started this just empties an already empty list.
     */
    void stopMonitoring() {
        for (RegionBootstrap regionBootstrap : regionsToMonitor) {
            regionBootstrap.disable();
        }
        regionsToMonitor.clear();
    }

    @Override
    public void didEnterRegion(Region reg) {
        String uniqueId = reg.getUniqueId();
        LocationRegion region = mLocationStore.loadByUuid(uniqueId);
        if (region != null) {
            mRegionTransitionManager.didEnterRegion(region);
        } else {
            // An unmatched UUID is logged and not forwarded.
            Log.w(TAG, "No stored region matches UUID: " + uniqueId);
        }
    }

    @Override
    public void didExitRegion(Region reg) {
        LocationRegion region = mLocationStore.loadByUuid(reg.getUniqueId());
        mRegionTransitionManager.didExitRegion(region);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region reg) {
        LocationRegion region = mLocationStore.loadByUuid(reg.getUniqueId());
        // Any state other than INSIDE is reported as an exit.
        if (state == MonitorNotifier.INSIDE) {
            mRegionTransitionManager.didEnterRegion(region);
        } else {
            mRegionTransitionManager.didExitRegion(region);
        }
    }
}
