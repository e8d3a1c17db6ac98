package com.obverel.showtime.module.timedaction;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.timedaction.TimedAction;

/**
 * Builds the timed review or timed survey invitation; each type has its own tags.
 */
public interface TimedActionBuilder {

    String getPresenterTag(TimedAction.Type type);

    String getViewTag(TimedAction.Type type);

    Fragment createPresenter(TimedAction.Type type);

    Fragment createView(TimedAction.Type type);
}
