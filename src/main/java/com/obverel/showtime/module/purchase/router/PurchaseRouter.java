/*
 * Navigation and dialog contract that the purchase presenter calls; the context the presenter
 * attaches to implements it. DUMMY_ROUTER is a shared null object whose methods only log at info
 * level, so a presenter that holds it after detach can keep calling router methods without
 * reaching an activity.
 */
package com.obverel.showtime.module.purchase.router;

import android.os.Bundle;

import com.obverel.juice.util.Log;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

public interface PurchaseRouter extends DialogProvider {
    String TAG = PurchaseRouter.class.getSimpleName();

    /**
     * Holds no state, so one instance serves every presenter; it neither navigates nor shows
     * dialogs, so any call made through it has no visible effect.
     */
    PurchaseRouter DUMMY_ROUTER = new PurchaseRouter() {
        @Override
        public void showDialog(DialogHandler.Operation operation, DialogHandler.Type type) {
            Log.i(TAG, "called DUMMY showDialog method!");
        }

        @Override
        public void showAlertDialog(AlertDialogData alertMessage, Bundle params) {
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

        @Override
        public void showAlertDialog(String message) {
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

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

        @Override
        public void showExternalUrl(String url) {
            Log.i(TAG, "called DUMMY showExternalUrl method!");
        }

        @Override
        public void showReceipt() {
            Log.i(TAG, "called DUMMY showReceipt method!");
        }

        @Override
        public void showListMapModal(int index) {
            Log.i(TAG, "called DUMMY showMapForPurchase method!");
        }

        @Override
        public void showCancelPurchaseAlertDialog(String message) {
            Log.i(TAG, "called DUMMY showCancelPurchaseAlertDialog method!");
        }

        @Override
        public void goBackToCardDetail(){
            Log.i(TAG, "called DUMMY goBackToCardDetail method!");
        }

        @Override
        public void goBackToPlaceGroups(String tag) {
            Log.i(TAG, "called DUMMY goBackToPlaceGroups method!");
        }
    };

    void showExternalUrl(String url);

    /**
     * Called before the receipt data is ready; the presenter renders into the receipt view later,
     * once the location has been fetched.
     */
    void showReceipt();

    /**
     * index is the item index passed through unchanged from showMapForPurchase.
     */
    void showListMapModal(int index);

    void showCancelPurchaseAlertDialog(String message);

    /**
     * The presenter calls this after a successful payment.
     */
    void goBackToCardDetail();

    /**
     * After a failed payment the presenter passes the receipt view's tag here.
     */
    void goBackToPlaceGroups(String tag);
}
