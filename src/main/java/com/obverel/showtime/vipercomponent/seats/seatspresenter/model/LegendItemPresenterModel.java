/*
 * Holds a seat status and an enabled flag. Both are set only through the constructor and read
 * through two getters, and nothing in the class changes them afterwards.
 */
package com.obverel.showtime.vipercomponent.seats.seatspresenter.model;

import com.obverel.showtime.vipercomponent.seats.Seat;

public class LegendItemPresenterModel {

    private Seat.Status status;
    private boolean enabled;

    public LegendItemPresenterModel(Seat.Status status, boolean enabled) {
        this.status = status;
        this.enabled = enabled;
    }

    public Seat.Status getStatus() { return status; }

    public boolean isEnabled() { return enabled; }
}
