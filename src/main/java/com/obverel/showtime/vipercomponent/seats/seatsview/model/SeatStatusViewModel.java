/*
 * A mutable bean that pairs a status id with how its legend entry is drawn. The title is a
 * resource id and the colour is a theme key; both are resolved by whoever renders the entry.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

/**
 * One entry of the seat status legend under the seat map: the status id (the ordinal of
 * Seat.Status), the string resource of its title and the theme key of its colour.
 */
public class SeatStatusViewModel {

	/**
	 * When never set, this is 0, which is also the ordinal of the first status.
	 */
	private int id;
	private int titleRes;
	private String colorThemeKey;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}

	public String getColorThemeKey() {
		return colorThemeKey;
	}

	public void setColorThemeKey(String colorThemeKey) {
		this.colorThemeKey = colorThemeKey;
	}
}
