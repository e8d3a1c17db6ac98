/*
 * Defines the seat status values and the column count used to lay out the legend of the seats
 * screens.
 */
package com.obverel.showtime.vipercomponent.seats;

public interface Seat {

    int LEGEND_COLUMN_COUNT = 3;

    enum Status {
        UNAVAILABLE,
        AVAILABLE,
        SELECTED,
        SOLD,
        OTHER_PLACE_GROUP
    }
}
