/*
 * Persists the state behind the timed app-review prompt in two private SharedPreferences files,
 * each named by appending a suffix to the package name. The counters file holds the app-opening
 * counter and the show and negative-feedback flags. The chat file holds one entry per chat comment
 * social id, so its size is the chat count. hasTimedReviewToBeShown reads the threshold for the
 * given type from MetaData and compares it with the matching count, gated by the show flag.
 */
package com.obverel.showtime.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.Application;

/**
 * The {@link TimedReviewStoreImpl} is a application wide store that holds data relating to
 * Rate my App
 */
public class TimedReviewStoreImpl implements TimedReviewStore {

    private static final String TAG = TimedReviewStoreImpl.class.getSimpleName();
    private static final String PREFERENCE_KEY_APP_REVIEW_OPENING_COUNTER = "appReviewOpeningCounter";
    private static final String PREFERENCE_KEY_SHOW_TIMED_REVIEW = "showTimedReview";
    private static final String PREFERENCE_KEY_APP_REVIEW_NEGATIVE_FEEDBACK_SENT = "appReviewNegativeFeedbackSent";
    private static final String SHARED_PREFERENCES_NAME_TIMED_REVIEW_COUNTERS = "_timedReviewCounters";
    private static final String SHARED_PREFERENCES_NAME_TIMED_REVIEW_CHAT_COMMENTS = "_timedReviewChatComments";
    /**
     * MetaData keys for the three integer thresholds, chosen in getThresholdKey.
     */
    private static final String APP_REVIEW_OPENING_THRESHOLD = "com.obverel.juice.appReviewOpeningThreshold";
    private static final String APP_REVIEW_CHATTING_THRESHOLD = "com.obverel.juice.appReviewChattingThreshold";
    private static final String APP_REVIEW_NEGATIVE_OPENING_THRESHOLD = "com.obverel.juice.appReviewNegativeOpeningThreshold";

    private SharedPreferences mTimedReviewCountersSharedPreferences;
    private SharedPreferences mTimedReviewChatCommentsSharedPreferences;
    private MetaData mMetaData;

    public TimedReviewStoreImpl(Application applicationContext, MetaData metaData) {
        mMetaData = metaData;
        initSharedPreferences(applicationContext);
    }

    private void initSharedPreferences(Application applicationContext) {
        mTimedReviewCountersSharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.getPackageName() + SHARED_PREFERENCES_NAME_TIMED_REVIEW_COUNTERS,
                Context.MODE_PRIVATE);

        mTimedReviewChatCommentsSharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.getPackageName() + SHARED_PREFERENCES_NAME_TIMED_REVIEW_CHAT_COMMENTS,
                Context.MODE_PRIVATE);
    }

    @Override
    public boolean hasNegativeFeedbackBeenSent() {
        // Defaults to false until setNegativeFeedbackBeenSent stores a value.
        return mTimedReviewCountersSharedPreferences.getBoolean(PREFERENCE_KEY_APP_REVIEW_NEGATIVE_FEEDBACK_SENT, false);
    }

    @Override
    public void setNegativeFeedbackBeenSent(boolean negativeFeedbackBeenSent) {
        mTimedReviewCountersSharedPreferences.edit().
                putBoolean(PREFERENCE_KEY_APP_REVIEW_NEGATIVE_FEEDBACK_SENT, negativeFeedbackBeenSent).
                apply();
    }

    @Override
    public boolean canShowTimedReview() {
        // Defaults to true, so the prompt is allowed until setShowTimedAction(false) is stored.
        return mTimedReviewCountersSharedPreferences.getBoolean(PREFERENCE_KEY_SHOW_TIMED_REVIEW, true);
    }

    @Override
    public void setShowTimedAction(boolean showTimedReview) {
        mTimedReviewCountersSharedPreferences.edit().putBoolean(PREFERENCE_KEY_SHOW_TIMED_REVIEW, showTimedReview).apply();
    }

    @Override
    public int getTimedReviewOpeningCounter() {
        return mTimedReviewCountersSharedPreferences.getInt(PREFERENCE_KEY_APP_REVIEW_OPENING_COUNTER, 0);
    }

    @Override
    public void incrementTimedReviewOpeningCounter() {
        // apply writes to the in-memory preferences at once, so a following read sees the new
        // count even before the disk write ends.
        int counter = getTimedReviewOpeningCounter();
        mTimedReviewCountersSharedPreferences.edit().putInt(PREFERENCE_KEY_APP_REVIEW_OPENING_COUNTER, ++counter).apply();
    }

    @Override
    public void resetTimedReviewOpeningCounter() {
        mTimedReviewCountersSharedPreferences.edit().putInt(PREFERENCE_KEY_APP_REVIEW_OPENING_COUNTER, 0).apply();
    }

    @Override
    public int getChatCommentSocialIdCount() {
        // Counts every entry in the chat file; the social id is the key, so each id counts once.
        return mTimedReviewChatCommentsSharedPreferences.getAll().size();
    }

    @Override
    public void storeChatCommentSocialId(String socialId) {
        // Storing the same social id again overwrites its entry and leaves the count unchanged.
        mTimedReviewChatCommentsSharedPreferences.edit().
                putString(socialId, socialId).
                apply();
    }

    @Override
    public void resetChatCommentsSocialIds() {
        // Clears only the chat file; the opening counter is reset separately.
        mTimedReviewChatCommentsSharedPreferences.edit().clear().apply();
    }

    @Override
    public boolean hasTimedReviewToBeShown(ThresholdType thresholdType) {
        Integer threshold = getThreshold(thresholdType);

        // A threshold absent from MetaData means the review is not shown.
        if (threshold == null) {
            Log.e(TAG, "Error: setting with key " + getThresholdKey(thresholdType) + " not found!");
            return false;
        }

        int count;
        if (thresholdType == ThresholdType.TIMED_REVIEW_CHATTING_THRESHOLD) {
            count = getChatCommentSocialIdCount();
        } else {
            // Opening and negative opening thresholds both use the opening counter
            count = getTimedReviewOpeningCounter();
        }

        // A negative threshold disables the prompt, and zero allows it at once. With threshold 5,
        // a count of 4 gives false and 5 gives true, provided canShowTimedReview is still true.
        return threshold >= 0 && count >= threshold && canShowTimedReview();
    }

    private Integer getThreshold(ThresholdType thresholdType) {
        return mMetaData.getValue(getThresholdKey(thresholdType), Integer.class);
    }

    /**
     * Each of the three threshold types maps to its own MetaData key, which is also used in the
     * log message when the value is missing.
     */
    private String getThresholdKey(ThresholdType thresholdType) {
        String key = null;
        switch (thresholdType) {
            case TIMED_REVIEW_OPENING_THRESHOLD:
                key = APP_REVIEW_OPENING_THRESHOLD;
                break;
            case TIMED_REVIEW_CHATTING_THRESHOLD:
                key = APP_REVIEW_CHATTING_THRESHOLD;
                break;
            case TIMED_REVIEW_NEGATIVE_OPENING_THRESHOLD:
                key = APP_REVIEW_NEGATIVE_OPENING_THRESHOLD;
                break;
        }
        return key;
    }
}
