/*
 * Data side of the review module. The presenter calls it to load the reviewed item, to send and
 * update feedback, to share, and to keep the last feedback and the timed review state locally.
 * Only the fetch and the two feedback writes answer through ReviewInteractorCallback; the rest act
 * or return directly.
 */
package com.obverel.showtime.vipercomponent.review;

import android.os.Bundle;

import com.obverel.juice.model.Feedback;

public interface ReviewInteractor {

    /**
     * Loads the first item of the given type: what is reviewed.
     */
    void fetchContent(int contentType, ReviewInteractorCallback callback);

    String getAppName();

    void insertFeedback(String title, String subject, String email, int rating, Feedback.Type feedbackType,
                        ReviewInteractorCallback callback);

    void updateFeedback(Feedback feedback, ReviewInteractorCallback callback);

    /**
     * The data holds the platform under "sharingPlatform" and the texts of that platform.
     */
    void share(int type, Bundle data);

    /**
     * After a rating from the timed review: a negative one lets the timed review come back later,
     * a positive one ends it.
     */
    void setTimedReviewData(boolean negativeRating);

    void resetTimedReviewData();

    Feedback getFeedback();

    void storeFeedback(Feedback feedback);

    void deleteFeedback();
}
