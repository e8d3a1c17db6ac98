/*
 * renderViewModel may receive either a full page model or an error model that names only one
 * faulty field.
 */
package com.obverel.showtime.vipercomponent.review;

import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

/**
 * What the review presenter renders into: the rating page and the pages after a rating.
 */
public interface ReviewView {

    void renderViewModel(ReviewViewModel viewModel);

    void renderToast(String message);
}
