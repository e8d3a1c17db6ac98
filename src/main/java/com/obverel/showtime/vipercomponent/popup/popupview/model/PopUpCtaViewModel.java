/*
 * Lombok adds getters and setters; type goes to performCallToAction, and every view but the
 * download pop-up shows title.
 */
package com.obverel.showtime.vipercomponent.popup.popupview.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A pop-up button: its label and the action the presenter runs for it.
 */
@Getter
@Setter
public class PopUpCtaViewModel {

    public enum Type {
        SHOW_MORE,
        OK,
        CONTINUE,
        LOGOUT,
        DOWNLOAD
    }

    private Type type;
    private String title;
}
