/*
 * Declares the navigation the seats flow needs: place selection, the booking summary, the customer
 * update and purchase screens, opening URLs and returning to the place group list, along with the
 * dialogs inherited from DialogProvider. DUMMY_ROUTER implements every method by writing one info
 * log line and nothing else. A caller holding it can invoke any navigation without a null check,
 * and the only effect is a log entry.
 */
package com.obverel.showtime.vipercomponent.seats;

import android.os.Bundle;

import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

import java.util.List;

/**
 * Interface to handle all wanted navigations that module needs.
 */
public interface SeatsRouter extends DialogProvider {

    String TAG = SeatsRouter.class.getSimpleName();

    /**
     * Shared no-op router; it holds no state, so the one instance serves any number of callers.
     */
    SeatsRouter DUMMY_ROUTER = new SeatsRouter() {
        @Override
        public void showPlacesSelection() {
            Log.i(TAG, "called DUMMY showPlaces method!");
        }

        @Override
        public void showBookingSummary() {
            Log.i(TAG, "called DUMMY showBookingSummary method!");
        }

        @Override
        public void showUpdateCustomerForPurchase(final Bundle argument) {
            // The argument bundle is ignored and no screen opens.
            Log.i(TAG, "called DUMMY showUpdateCustomerForPurchase method!");
        }

        @Override
        public void showPurchase(final PlaceGroup placeGroup,
                                 final Order order,
                                 final List<Place> places) {
            // All three arguments are ignored; nothing navigates.
            Log.i(TAG, "called DUMMY showPurchase method!");
        }

        @Override
        public void openUrl(final String url) {
            Log.i(TAG, "called DUMMY openUrl method!");
        }

        @Override
        public void goBackToPlaceGroups(final String viewTagToStay) {
            Log.i(TAG, "called DUMMY removeSeatsModule method!");
        }

        @Override
        public void showDialog(final DialogHandler.Operation operation, final DialogHandler.Type dialogType) {
            // The operation and dialog type are ignored here, as are the alert data and messages
            // in the overrides below.
            Log.i(TAG, "called DUMMY showDialog method!");
        }

        @Override
        public void showAlertDialog(final AlertDialogData alertDialogData, final Bundle argument) {
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

        @Override
        public void showAlertDialog(final String errorMessage) {
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

        // Neither show nor dismiss changes anything here, so pairs of these calls leave no dialog
        // open.
        @Override
        public void showProgressDialog() {
            Log.i(TAG, "called DUMMY showProgressDialog method!");
        }

        @Override
        public void showProgressDialogImmediate() {
            Log.i(TAG, "called DUMMY showProgressDialogImmediate method!");
        }

        @Override
        public void dismissProgressDialog() {
            Log.i(TAG, "called DUMMY dismissProgressDialog method!");
        }
    };

    void showPlacesSelection();

    void showBookingSummary();

    /**
     * The bundle carries the arguments for the customer update screen.
     */
    void showUpdateCustomerForPurchase(final Bundle argument);

    /**
     * Purchase receives the place group, the order and the chosen places together in one call.
     */
    void showPurchase(final PlaceGroup placeGroup, final Order order, final List<Place> places);

    void openUrl(final String url);

    /**
     * Returns to the place group list; the view named by viewTagToStay leaves with its animation.
     */
    void goBackToPlaceGroups(final String viewTagToStay);
}
