/*
 * Declares how the timed action presenter puts off a review or survey invitation.
 */
package com.obverel.showtime.vipercomponent.timedaction;

public interface TimedActionInteractor {

    /**
     * Starts counting the openings again, so the invitation of this type waits for its threshold
     * once more.
     */
    void postponeTimedAction(TimedAction.Type type);
}
