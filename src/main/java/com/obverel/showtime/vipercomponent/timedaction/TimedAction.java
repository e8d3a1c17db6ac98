/*
 * Only groups the two enums that tell which timed action is meant and what the user chose; it
 * declares no methods.
 */
package com.obverel.showtime.vipercomponent.timedaction;

/**
 * A timed action invites the user, after enough openings of the app, to rate the app or to answer
 * the survey.
 */
public interface TimedAction {

    enum Type {
        REVIEW,
        SURVEY
    }

    enum CallToAction {
        /**
         * Go on to the review or the survey.
         */
        ACCEPT,
        /**
         * Not now: the invitation comes back once the openings threshold is reached again.
         */
        LATER
    }
}
