/*
 * Defines the navigation calls the map screen can make: open directions to a point, remove a map
 * shown for a purchase, and ask for permissions. It also provides a do-nothing implementation that
 * only logs each call.
 */
package com.obverel.showtime.module.map.router;

import com.obverel.juice.util.Log;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.util.Constants;

public interface MapRouter extends PermissionProvider {

    String TAG = MapRouter.class.getSimpleName();

    /**
     * Evaluated once, when the interface is initialized, by taking the next value from the shared
     * generator, so it differs from other request codes drawn from that counter.
     */
    int ACCESS_FINE_LOCATION_REQUEST_CODE = Constants.PERMISSION_REQUEST_CODE_GENERATOR.incrementAndGet();

    void showDirections(double latitude, double longitude, String mapsItemName);

    void removeMapForPurchase();

    /**
     * Fallback implementation whose three methods only write a log line and have no other effect.
     */
    public static MapRouter DUMMY_ROUTER = new MapRouter() {

        public void showDirections(double latitude, double longitude, String mapsItemName) {
            Log.i(TAG, "called DUMMY showDirections method!");
        }

        public void removeMapForPurchase() {
            Log.i(TAG, "called DUMMY removeMapForPurchase method!");
        }

        @Override
        public void askPermissions(String[] permissionsToAsk, int requestCode) {
            Log.i(TAG, "called DUMMY askPermissions method!");
        }
    };
}
