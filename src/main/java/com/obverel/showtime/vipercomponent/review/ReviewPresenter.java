/*
 * Actions the review pages send to the presenter they find by the tag in their arguments. The
 * presenter answers by calling the interactor and the router and rendering models back into the
 * pages.
 */
package com.obverel.showtime.vipercomponent.review;

import android.os.Bundle;

import com.obverel.juice.model.Feedback;

public interface ReviewPresenter {

    /**
     * The user gave a rating from 1 (worst) to 5 (best).
     */
    void rate(int rating);

    /**
     * Renders the page just added under the given tag after a rating.
     */
    void updateContentAfterRating(Feedback feedback, String viewTag);

    void share(Bundle data);

    void openPlayStore();

    void sendFeedback(Feedback feedback, String name, String email, String message);

    void closeReviewAfterFeedback();

    void goBack();
}
