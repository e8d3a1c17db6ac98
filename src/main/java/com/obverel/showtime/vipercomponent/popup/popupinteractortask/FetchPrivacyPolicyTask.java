/*
 * An AsyncTask looks up the first stored item that matches an example with only its type set. It
 * passes the outcome to the PopUpInteractorCallback from onPostExecute.
 */
package com.obverel.showtime.vipercomponent.popup.popupinteractortask;

import android.os.AsyncTask;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractorCallback;

/**
 * Loads the privacy policy item (type 1101) off the main thread and hands it to the callback on
 * the main thread. A content store failure travels in the result.
 */
public class FetchPrivacyPolicyTask extends AsyncTask<Void, Void, FetchContentResult<Item>> {

    private final PopUpInteractorCallback callback;

    public FetchPrivacyPolicyTask(PopUpInteractorCallback callback) {
        this.callback = callback;
    }

    @Override
    protected FetchContentResult<Item> doInBackground(Void... voids) {
        Item privacyPolicy = null;
        IllegalStateException error = null;
        try {
            // Only the type is set on the example, so any stored item of that type can match, and
            // the first one found is used.
            Item example = new Item();
            example.setType(1101);
            privacyPolicy = example.queryFirstByExample();
            // No match raises no exception, so one is made here; in both failure paths the result
            // holds a null item and the error.
            if (privacyPolicy == null) {
                error = new IllegalStateException("No privacy policy item");
            }
        } catch (IllegalStateException e) {
            error = e;
        }
        // Exactly one of item and error is non-null: a found item leaves error null.
        return new FetchContentResult<>(privacyPolicy, error);
    }

    @Override
    protected void onPostExecute(FetchContentResult<Item> result) {
        callback.onFetchPrivacyPolicyFinished(result);
    }
}
