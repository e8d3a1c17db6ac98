/*
 * Carries the four texts from the view model factory to the view; Lombok supplies getters and
 * setters.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionview.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Texts of a timed action invitation.
 */
@Getter
@Setter
public class TimedActionViewModel {

    private String title;
    private String message;
    private String acceptTitle;
    private String laterTitle;
}
