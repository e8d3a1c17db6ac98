package com.obverel.showtime.store;

import com.obverel.juice.model.Feedback;

/**
 * Simple store for storing in progress feeback.
 */
public interface FeedbackStore {

    String TAG = FeedbackStore.class.getSimpleName();

    /**
     * Only one feedback is held at a time; it is replaced on store.
     */
    void storeFeedback(Feedback feedback);

    Feedback getFeedback();

    void deleteFeedback();

}
