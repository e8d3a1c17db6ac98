package com.obverel.juice.service.customer;

import android.os.AsyncTask;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

/**
 * Looks up the logged-in Twitter user's screen name, name and location and passes them to the
 * callback.
 */
public class TwitterUserTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = TwitterUserTask.class.getSimpleName();

    private TwitterUserCallback callback;

    public TwitterUserTask(TwitterUserCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {

        AccountService service = TwitterCore.getInstance()
                .getApiClient()
                .getAccountService();

        // The flags ask for entities, skip statuses and skip the email address.
        service.verifyCredentials(true, false, false)
                .enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        User user = result.data;

                    // The callback thread is set by the Twitter client, not by this AsyncTask.
                    callback.onGetNameFinished(user.screenName, user.name, user.location);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        Log.e(TAG, "An error occurred while getting Twitter user name and location",
                                exception);
                        // On failure all three values are null, so the callback must handle nulls.
                        callback.onGetNameFinished(null,null, null);
                    }

                });
        return null;
    }

    public static interface TwitterUserCallback {

        /**
         * Invoked when the fetching of the Customer name and location on Twitter is completed
         *
         * @param screenName The screen name of the Twitter user
         * @param name       The name of the Twitter user
         * @param location   The location of the Twitter user
         */
        void onGetNameFinished(String screenName, String name, String location);
    }
}
