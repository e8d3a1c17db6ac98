/*
 * Loads the rating list for one application pk on a background thread, parses it with org.json,
 * and hands the result or null to a RatingActivity on the main thread. The pk is sent to
 * SocialWebService.getRatingList together with Rating.isLike(). The reply is tokenized, and only a
 * top-level JSON array is converted through Rating.fromJSON. Transport and security errors, server
 * exception objects, unexpected shapes and malformed JSON are all logged and yield null, so the
 * listener receives no cause for a failure.
 */
package com.obverel.juice.service.social;

import android.os.AsyncTask;

import com.obverel.juice.model.custom.Rating;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@Deprecated
class GetRatingListTask extends AsyncTask<Integer, Void, Rating[]> {

    private static final String TAG = GetRatingListTask.class.getSimpleName();
    private SocialWebService webService;
    private RatingActivity activity;

    public GetRatingListTask(SocialWebService webService, RatingActivity activity) {
        this.webService = webService;
        this.activity = activity;
    }

    @Override
    protected Rating[] doInBackground(Integer... params) {
        // Auto-unboxing means a null first argument throws NullPointerException here; only
        // params[0] is read.
        int applicationPk = params[0];

        // getting ratings
        String response;
        try
        {
            response = this.webService.getRatingList(applicationPk, Rating.isLike());
        }
        catch (IOException e) {
            Log.e(TAG, e, String.format("An error occurred while getting ratings for application %d", applicationPk));
            return null;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, String.format("A security error occurred while getting ratings for application %d", applicationPk));
            return null;
        }

        if (response == null) {
            return null;
        }

        // decoding response
        try
        {
            // nextValue returns the first JSON value of any kind, so the instanceof checks below
            // separate an error object, a rating array, and anything else such as a bare string or
            // number.
            Object data = new JSONTokener(response).nextValue();
            JSONArray ratingArray;
            if (data instanceof JSONObject) {
                JSONObject jsonData = (JSONObject) data;
                // An object with an exception entry only has its message logged and still ends in
                // null; if the nested message is missing, getJSONObject or getString throws a
                // JSONException, which the catch below logs.
                if (jsonData.has("exception"))
                {
                    Log.e(TAG, "Server-side exception occurred on getRatings action!");
                    Log.e(TAG, jsonData.getJSONObject("exception").getString("message"));
                }
                else
                {
                    Log.d(TAG, "Unexpected getRatings response: " + response);
                }
            } else if (data instanceof JSONArray) {
                ratingArray = (JSONArray) data;
                return Rating.fromJSON(ratingArray);
            } else {
                Log.d(TAG, "Unexpected getRatings response: " + response);
            }
        }
        catch (JSONException e)
        {
            Log.e(TAG, e, String.format("JSON error occurred while decoding ratings for application %d", applicationPk));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Rating[] ratings) {

        // Invoked for both outcomes; a null array is how failure reaches the activity.
        activity.onRatingTaskFinished(ratings);

    }

    public interface RatingActivity
    {
        public abstract void onRatingTaskFinished(Rating[] ratings);
    }

}
