/*
 * Sends a rating action for one social id through SocialWebService.rate on a background thread,
 * then tells a RatingActivity on the main thread whether it worked. The reply is parsed with
 * org.json. A top-level "exception" object is logged with its status and message and treated as a
 * failure; any other object is turned into a Rating by Rating.fromJSON. Every failure ends as a
 * null result, and onPostExecute then shows the failure dialog with the rating that was sent and
 * the customer email.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.obverel.juice.model.custom.Rating;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

class RateTask extends AsyncTask<Rating, Void, Rating> {
    private static final String TAG = RateTask.class.getSimpleName();

    private SocialWebService webService;
    private RatingActivity activity;
    /**
     * Written in doInBackground and read in onPostExecute, so the failure dialog gets the rating
     * that was sent even though the result is null.
     */
    private Rating rating;
    private String customerEmail;

    public RateTask(SocialWebService webService, RatingActivity activity, String customerEmail) {
        this.webService = webService;
        this.activity = activity;
        this.customerEmail = customerEmail;
    }

    @Override
    protected Rating doInBackground(Rating... ratings) {
        rating = ratings[0];

        try {
            String response = webService.rate(rating.getApplicationPk(), rating.getSocialId(),
                    rating.getRating(), Rating.isLike(), this.customerEmail);

            if (response == null) {
                return null;
            }

            JSONObject json = new JSONObject(response);

            // Server errors are only logged, so the activity gets a null result and cannot tell
            // them apart from network failures.
            if (json.has("exception")) {
                Log.e(TAG, "Server-side exception occurred on rate action!");

                json = json.getJSONObject("exception");
                String message = json.getString("message");
                int status = json.getInt("status");

                Log.e(TAG, "ERROR " + status + ": " + message);

                return null;
            }
            else {
                Log.d(TAG, "rate response: " + json.toString());

                return Rating.fromJSON(json);
            }
        }
        catch (IOException ex) {
            Log.e(TAG, ex, String.format("An error occurred while rating %s for application %d",
                    rating.getSocialId(), rating.getApplicationPk()));
        }
        catch (GeneralSecurityException ex) {
            Log.e(TAG, ex, String.format("A security error occurred while rating %s for application %d",
                    rating.getSocialId(), rating.getApplicationPk()));
        }
        catch (JSONException ex) {
            // Also covers a missing "message" or "status" field, because getString and getInt
            // throw JSONException in that case.
            Log.e(TAG, ex, String.format("JSON error occurred while decoding rating %s for application %d",
                    rating.getSocialId(), rating.getApplicationPk()));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Rating r) {
        if (r == null) {
            activity.showRatingFailureDialog(rating, this.customerEmail);
        }
        else {
            activity.onRatingTaskFinished(r);
        }
    }

    public interface RatingActivity {
        void onRatingTaskFinished(Rating rating);
        void showRatingFailureDialog(Rating rating, String customerEmail);
    }
}
