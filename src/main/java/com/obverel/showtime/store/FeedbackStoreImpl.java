/*
 * Saves at most one pending feedback, serialized to JSON under a fixed key in its own preference
 * file. Storing again overwrites it, getFeedback parses it back, and deleteFeedback drops it once
 * it is no longer needed.
 */
package com.obverel.showtime.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.util.Log;

import java.io.IOException;

/**
 * Shared preference based {@link FeedbackStore}: the feedback in progress is kept as JSON under a
 * single key, so it survives the app being closed before it is sent.
 */
public class FeedbackStoreImpl implements FeedbackStore {

    private static final String SHARED_PREFERENCES_NAME_FEEDBACK = "_feedback";
    private static final String PREFERENCE_KEY_FEEDBACK = "feedback";

    private final SharedPreferences mSharedPreferences;
    private final ObjectMapper mObjectMapper = new ObjectMapper();

    public FeedbackStoreImpl(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                context.getPackageName() + SHARED_PREFERENCES_NAME_FEEDBACK, Context.MODE_PRIVATE);
    }

    @Override
    public void storeFeedback(Feedback feedback) {
        try {
            // If serialization throws, apply is never reached and any feedback stored earlier
            // stays as it was.
            mSharedPreferences.edit()
                    .putString(PREFERENCE_KEY_FEEDBACK, mObjectMapper.writeValueAsString(feedback))
                    .apply();
        } catch (IOException e) {
            Log.e(TAG, e, "Error storing feedback");
        }
    }

    @Override
    public Feedback getFeedback() {
        // Null means no feedback was stored, or it has been deleted.
        String json = mSharedPreferences.getString(PREFERENCE_KEY_FEEDBACK, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON that cannot be parsed is logged and reported as no feedback. The bad
            // entry stays in place until it is overwritten or deleted.
            return mObjectMapper.readValue(json, Feedback.class);
        } catch (IOException e) {
            Log.e(TAG, e, "Error reading feedback");
            return null;
        }
    }

    @Override
    public void deleteFeedback() {
        mSharedPreferences.edit().remove(PREFERENCE_KEY_FEEDBACK).apply();
    }
}
