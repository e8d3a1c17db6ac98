/*
 * Declares the navigation actions of the review screen: showing the review view that follows a
 * rating, opening the Play Store and closing the review, plus the dialog methods inherited from
 * DialogProvider. DUMMY_ROUTER overrides each of these methods to do nothing but log an info
 * message under TAG. Callers can hold it in place of null, and calling it has no visible effect.
 */
package com.obverel.showtime.vipercomponent.review;

import android.os.Bundle;

import com.obverel.juice.model.Feedback;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

public interface ReviewRouter extends DialogProvider {

    /**
     * Interface fields are implicitly public, static and final, so the static modifier here
     * changes nothing. TAG holds "ReviewRouter" and labels the dummy's log lines.
     */
    static final String TAG = ReviewRouter.class.getSimpleName();

    void showReviewViewAfterRating(String presenterTag, Feedback feedback, boolean showNegativeReviewView);

    void openPlayStore();

    void closeReview(boolean fromTimedAction);

    /**
     * One shared instance serves every caller, since it keeps no state.
     */
    ReviewRouter DUMMY_ROUTER = new ReviewRouter() {

        @Override
        public void showReviewViewAfterRating(String presenterTag, Feedback feedback, boolean showNegativeReviewView) {
            Log.i(TAG, "Called DUMMY showReviewViewAfterRating method!");
        }

        @Override
        public void openPlayStore() {
            Log.i(TAG, "Called DUMMY openPlayStore method!");
        }

        @Override
        public void closeReview(boolean fromTimedAction) {
            Log.i(TAG, "Called DUMMY closeReview method!");
        }

        // The dialog methods from DialogProvider also only log, so no dialog or progress indicator
        // ever appears through this router.
        @Override
        public void showDialog(DialogHandler.Operation operation, DialogHandler.Type type) {
            Log.i(TAG, "called DUMMY showDialog method!");
        }

        @Override
        public void showAlertDialog(AlertDialogData alertDialogData, Bundle extras) {
            Log.i(TAG, "Called DUMMY showAlertDialog method!");
        }

        @Override
        public void showAlertDialog(String title) {
            Log.i(TAG, "called DUMMY showAlertDialog method!");
        }

        @Override
        public void showProgressDialog() {
            Log.i(TAG, "Called DUMMY showProgressDialog method!");
        }

        @Override
        public void showProgressDialogImmediate() {
            Log.i(TAG, "Called DUMMY showProgressDialogImmediate method!");
        }

        @Override
        public void dismissProgressDialog() {
            Log.i(TAG, "Called DUMMY dismissProgressDialog method!");
        }
    };
}
