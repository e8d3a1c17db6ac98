/*
 * Turns the fetched item, app name and stored feedback into the texts of the review pages. The
 * presenter calls it again for every page it renders, and once more for each form error.
 */
package com.obverel.showtime.vipercomponent.review;

import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

public interface ReviewViewModelFactory {

    /**
     * @param item         what is reviewed, null for the app
     * @param itemType     1025 for the app review
     * @param feedback     the rating given, null before rating
     * @param fromTimedReview whether the review was opened by the timed review
     */
    ReviewViewModel createViewModel(Item item, int itemType, String appName, Feedback feedback,
                                    boolean fromTimedReview);

    /**
     * A model telling only which field ("Email" or "Message") is wrong and why.
     */
    ReviewViewModel createErrorViewModel(String errorField, String errorMessage);
}
