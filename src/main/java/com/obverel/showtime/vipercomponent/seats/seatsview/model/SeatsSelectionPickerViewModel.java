/*
 * Selection model for the picker: the places offered, their titles, an info message, and whether
 * to show empty text.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import com.obverel.juice.model.Place;

public class SeatsSelectionPickerViewModel extends SeatsSelectionViewModel {

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private boolean showEmptyText;
	private String placesInfoMessage;
	/**
	 * Both arrays start empty rather than null, so a fresh model can be iterated without checks.
	 * The setters replace them as given, and nothing here keeps their lengths matched.
	 */
	private String[] placeTitles = new String[0];
	private Place[] places = new Place[0];

	// --------------------------------------------
	// Public API
	// --------------------------------------------

	public boolean canShowEmptyText() {
		return showEmptyText;
	}

	public void setShowEmptyText(boolean showEmptyText) {
		this.showEmptyText = showEmptyText;
	}

	public String getPlacesInfoMessage() {
		return placesInfoMessage;
	}

	public void setPlacesInfoMessage(String placesInfoMessage) {
		this.placesInfoMessage = placesInfoMessage;
	}

	public String[] getPlaceTitles() {
		return placeTitles;
	}

	public void setPlaceTitles(String[] placeTitles) {
		this.placeTitles = placeTitles;
	}

	public Place[] getPlaces() {
		return places;
	}

	public void setPlaces(Place[] places) {
		this.places = places;
	}
}
