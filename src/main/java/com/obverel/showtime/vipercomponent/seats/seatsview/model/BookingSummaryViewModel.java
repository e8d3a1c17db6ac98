/*
 * Plain holder for the booking summary's display strings, card model and per-place rows. Nothing
 * is computed here: each getter returns what its setter stored.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class BookingSummaryViewModel {

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private String time;
	private String placesTitle;
	/**
	 * The total, like the time and the places title, is held as ready-made text rather than as a
	 * number.
	 */
	private String total;
	private CardViewModel cardViewModel;
	/**
	 * Starts as an empty list, so getPlaceViewModels is non-null by default. The getter returns
	 * this same list, so changes made through it show in this model, and the setter replaces the
	 * reference as given.
	 */
	private List<BookingSummaryPlaceViewModel> placeViewModels = new ArrayList<>();

	// --------------------------------------------
	// Property
	// --------------------------------------------

	// Time

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	// Places Title

	public String getPlacesTitle() {
		return placesTitle;
	}

	public void setPlacesTitle(String placesTitle) {
		this.placesTitle = placesTitle;
	}

	// Total

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	// Card

	public CardViewModel getCardViewModel() {
		return cardViewModel;
	}

	public void setCardViewModel(CardViewModel cardViewModel) {
		this.cardViewModel = cardViewModel;
	}

	// Places ViewModel

	public List<BookingSummaryPlaceViewModel> getPlaceViewModels() {
		return placeViewModels;
	}

	public void setPlaceViewModels(List<BookingSummaryPlaceViewModel> placeViewModels) {
		this.placeViewModels = placeViewModels;
	}
}
