/*
 * Declares how the presenter gets the texts to show for a timed action type.
 */
package com.obverel.showtime.vipercomponent.timedaction;

import com.obverel.showtime.vipercomponent.timedaction.timedactionview.model.TimedActionViewModel;

public interface TimedActionViewModelFactory {

    TimedActionViewModel createViewModel(TimedAction.Type type);
}
