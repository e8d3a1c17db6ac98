/*
 * View contract for a timed action: it draws a TimedActionViewModel and takes part in transitions
 * through TransitionAnimator.
 */
package com.obverel.showtime.vipercomponent.timedaction;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.model.TimedActionViewModel;

public interface TimedActionView extends TransitionAnimator {
    String TAG = TimedActionView.class.getSimpleName();

    void renderViewModel(TimedActionViewModel viewModel);
}
