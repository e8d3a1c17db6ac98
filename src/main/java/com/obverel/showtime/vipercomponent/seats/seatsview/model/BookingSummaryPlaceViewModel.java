/*
 * A mutable bean with no checks or logic. Both fields start null and keep whatever the setters are
 * given.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

/**
 * One place row of the booking summary: its name and its price, both ready to show.
 */
public class BookingSummaryPlaceViewModel {

	private String name;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
