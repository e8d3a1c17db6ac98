/*
 * Empty abstract base shared by the map and picker selection models.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

abstract public class SeatsSelectionViewModel {

}
