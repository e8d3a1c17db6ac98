package com.obverel.showtime.module.review;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the review: the rating page, the pages after a good or a bad rating, and their presenter.
 * The review opened by the timed review is modal and has its own tags.
 */
public interface ReviewBuilder {

    String getPresenterTag(boolean modal);

    String getReviewViewTag(boolean modal);

    String getPositiveReviewViewTag(boolean modal);

    String getNegativeReviewViewTag(boolean modal);

    Fragment createPresenter(boolean modal, Bundle params);

    Fragment createReviewView(boolean modal, Bundle params);

    Fragment createPositiveReviewView(boolean modal, Bundle params);

    Fragment createNegativeReviewView(boolean modal, Bundle params);
}
