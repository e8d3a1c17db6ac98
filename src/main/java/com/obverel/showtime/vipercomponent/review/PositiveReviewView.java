package com.obverel.showtime.vipercomponent.review;

/**
 * Page after a good rating: share the review, rate the app on the store.
 */
public interface PositiveReviewView extends ReviewView {
}
