/*
 * Declares the navigation the card detail screen can trigger: the dialogs inherited from
 * DialogProvider, plus video and audio playback, gallery, web page, map modal, purchase page,
 * booking email, place groups and other detail screens. DUMMY_ROUTER implements every one of these
 * methods by only writing an info line under TAG. It gives callers a non-null router whose calls
 * have no effect beyond the log.
 */
package com.obverel.showtime.vipercomponent.detail;

import android.os.Bundle;

import com.obverel.juice.util.Log;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

import java.util.Date;

public interface CardDetailRouter extends DialogProvider {

    /**
     * Tag under which DUMMY_ROUTER writes its log lines.
     */
    String TAG = CardDetailRouter.class.getSimpleName();

    /**
     * A dummy implementation of the CardDetailRouter class that only logs each call.
     */
    CardDetailRouter DUMMY_ROUTER = new CardDetailRouter() {

        // Each method below only logs, and none of them navigates, shows anything or keeps state.
        @Override
        public void showDialog(DialogHandler.Operation operation, DialogHandler.Type type) {
            Log.i(TAG, "called DUMMY showDialog method!");
        }

        @Override
        public void showAlertDialog(AlertDialogData alertDialogData, Bundle extras) {
            // Both showAlertDialog overloads log the same text, so the log does not tell which of
            // them was called.
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

        @Override
        public void showAlertDialog(final String message) {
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
        public void showGallery(Bundle args) {
            // Logs under the name showPictureDetail, which is the text to search for when tracing
            // gallery calls.
            Log.i(TAG, "called DUMMY showPictureDetail method!");
        }

        @Override
        public void showWebPage(Bundle webPageDetail) {
            Log.i(TAG, "called DUMMY showWebPage method!");
        }

        @Override
        public void showPlaceGroups(int itemId, Date currentDate) {
            Log.i(TAG, "called DUMMY showPlaceGroups method!");
        }

        @Override
        public void showPurchasePage(final int itemId, final String ticketUrl) {
            Log.i(TAG, "called DUMMY showPurchasePage method!");
        }

        @Override
        public void showLoginNeededAlertDialog(String message) {
            Log.i(TAG, "called DUMMY showLoginNeededAlertDialog method!");
        }

        @Override
        public void showListMapModal(int poiId) {
            Log.i(TAG, "called DUMMY showListMapModal method!");
        }

        @Override
        public void showCardDetail(String cardId) {
            Log.i(TAG, "called DUMMY showCardDetail method!");
        }

        @Override
        public void showPanelCalendarDetail(String calendarId) {
            Log.i(TAG, "called DUMMY showPanelCalendarDetail method!");
        }

        @Override
        public void playVideo(String videoId) {
            Log.i(TAG, "called DUMMY playVideo method!");
        }

        @Override
        public void sendBookingRequestEmail(String itemTitle, String bookingDate, String bookingTime,
                String bookingUrl) {
            Log.i(TAG, "called DUMMY sendBookingRequestEmail method!");
        }

        @Override
        public void showAudioPlayerFullScreen(String modelId, int audioId, boolean autoplay) {
            // Logs under the name showAudioPlayer rather than the full method name.
            Log.i(TAG, "called DUMMY showAudioPlayer method!");
        }
    };

    /**
     * These are the routes beyond DialogProvider, and DUMMY_ROUTER implements all eleven of them.
     */
    void showListMapModal(int poiId);

    void playVideo(String videoId);

    void sendBookingRequestEmail(String itemTitle, String bookingDate, String bookingTime,
            String bookingUrl);

    /**
     * Unlike CardDetailPresenter.showAudioPlayerFullScreen, this adds an autoplay flag.
     */
    void showAudioPlayerFullScreen(String modelId, int audioId, boolean autoplay);

    void showPurchasePage(int itemId, String ticketUrl);

    void showLoginNeededAlertDialog(String message);

    /**
     * Opens the place groups for itemId, positioned relative to currentDate.
     */
    void showPlaceGroups(int itemId, Date currentDate);

    void showWebPage(Bundle extras);

    void showCardDetail(String cardId);

    void showPanelCalendarDetail(String calendarId);

    /**
     * Takes a Bundle, as CardDetailPresenter.showGallery does, whereas CardDetailView.showGallery
     * takes a list of picture strings.
     */
    void showGallery(Bundle args);
}
