/*
 * A mutable bean of two ints: a status id and a colour value that is already resolved, unlike the
 * theme key kept by SeatStatusViewModel.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

/**
 * The colour of one seat status in the map data that the seat map page draws; serialized to JSON
 * as {"id": status id, "color": colour int}.
 */
public class SeatsMapLegendViewModel {

	private int id;
	private int color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
