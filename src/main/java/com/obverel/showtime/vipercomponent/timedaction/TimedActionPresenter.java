/*
 * Presenter contract for a timed action: it refreshes content and runs a chosen call to action.
 */
package com.obverel.showtime.vipercomponent.timedaction;

public interface TimedActionPresenter {
    String TAG = TimedActionPresenter.class.getSimpleName();
    String ARG_TYPE = "type";

    void updateContent();

    void performCallToAction(TimedAction.CallToAction callToAction);

}
