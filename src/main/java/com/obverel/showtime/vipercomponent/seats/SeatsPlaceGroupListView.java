package com.obverel.showtime.vipercomponent.seats;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.PlaceGroupsViewModel;

/**
 * Interface for place group list module view.
 */
public interface SeatsPlaceGroupListView extends TransitionAnimator {

    /**
     * Simple class name, usable as a log or fragment tag.
     */
    String TAG = SeatsPlaceGroupListView.class.getSimpleName();

    /**
     * Renders view model on view.
     *
     * @param viewModel view model to render on view.
     */
    void renderViewModel(PlaceGroupsViewModel viewModel);
}
