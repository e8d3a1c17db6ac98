/*
 * Puts off an invitation by resetting the opening counter of the matching store: the review store
 * for REVIEW, and the survey store for every other type.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactioninteractor;

import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionInteractor;

public class TimedActionInteractorImpl implements TimedActionInteractor {

    private final TimedReviewStore mTimedReviewStore;
    private final TimedSurveyStore mTimedSurveyStore;

    public TimedActionInteractorImpl(TimedReviewStore timedReviewStore, TimedSurveyStore timedSurveyStore) {
        mTimedReviewStore = timedReviewStore;
        mTimedSurveyStore = timedSurveyStore;
    }

    @Override
    public void postponeTimedAction(TimedAction.Type type) {
        // Any type other than REVIEW falls to the survey counter, so a type added to
        // TimedAction.Type would reset the survey one.
        if (type == TimedAction.Type.REVIEW) {
            mTimedReviewStore.resetTimedReviewOpeningCounter();
        } else {
            mTimedSurveyStore.resetSurveyOpeningCounter();
        }
    }
}
