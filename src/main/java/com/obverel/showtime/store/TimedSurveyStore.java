/*
 * Declares the survey counterpart of the timed review state: an opening counter that
 * hasTimedSurveyToBeShown compares with a threshold, and a switch that can turn the survey off.
 */
package com.obverel.showtime.store;

/**
 * Application wide store of the counter and flag that decide when the timed survey is shown.
 */
public interface TimedSurveyStore {

    /**
     * @return false once the timed survey has been disabled
     */
    boolean canShowTimedSurvey();

    void setShowTimedSurvey(boolean show);

    int getSurveyOpeningCounter();

    void incrementSurveyOpeningCounter();

    void resetSurveyOpeningCounter();

    /**
     * @return whether the opening counter has reached the metadata threshold and the survey may be
     * shown
     */
    boolean hasTimedSurveyToBeShown();
}
