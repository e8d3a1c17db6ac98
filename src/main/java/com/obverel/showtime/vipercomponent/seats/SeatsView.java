package com.obverel.showtime.vipercomponent.seats;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsViewModel;

public interface SeatsView extends TransitionAnimator {

    /**
     * Simple class name, usable as a log or fragment tag.
     */
    String TAG = SeatsView.class.getSimpleName();

    /**
     * Renders view model on view.
     *
     * @param viewModel view model to render on view.
     */
    void renderViewModel(SeatsViewModel viewModel);
}
