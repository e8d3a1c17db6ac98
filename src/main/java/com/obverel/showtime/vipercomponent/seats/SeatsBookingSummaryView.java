/*
 * Declares the booking summary view, which animates transitions and draws a
 * BookingSummaryViewModel, with its simple class name as a tag.
 */
package com.obverel.showtime.vipercomponent.seats;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryViewModel;

public interface SeatsBookingSummaryView extends TransitionAnimator {

    String TAG = SeatsBookingSummaryView.class.getSimpleName();

    void renderViewModel(BookingSummaryViewModel viewModel);
}
