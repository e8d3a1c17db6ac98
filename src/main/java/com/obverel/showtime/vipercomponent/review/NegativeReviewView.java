package com.obverel.showtime.vipercomponent.review;

/**
 * Page after a bad rating: tell what went wrong.
 */
public interface NegativeReviewView extends ReviewView {
}
