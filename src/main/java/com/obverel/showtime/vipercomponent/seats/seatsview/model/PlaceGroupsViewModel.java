/*
 * Display state for a list of place group cards: header date and time, a date type, a toolbar
 * title, the cards, and an optional empty message. Two checks derive from the stored data:
 * hasCards from the list and canShowEmptyText from the resource id.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class PlaceGroupsViewModel {

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private String headerDate;
	private String headerTime;
	private Dates.DateType dateType;
	private String toolbarTitle;
	private List<CardViewModel> cardViewModels = new ArrayList<>();
	/**
	 * Defaults to true, so the header shows unless setFillHeader(false) is called. canShowHeader
	 * simply reports this flag.
	 */
	private boolean fillHeader = true;
	/**
	 * Zero, the default, means no empty message. canShowEmptyText is true only for a positive id,
	 * so 0 gives false.
	 */
	private int emptyTextRes;

	// --------------------------------------------
	// Public API
	// --------------------------------------------

	public boolean canShowHeader() {
		return fillHeader;
	}

	public void setFillHeader(boolean fillHeader) {
		this.fillHeader = fillHeader;
	}

	public boolean canShowEmptyText() {
		return emptyTextRes > 0;
	}

	public int getEmptyTextRes() {
		return emptyTextRes;
	}

	public void setEmptyTextRes(int emptyTextRes) {
		this.emptyTextRes = emptyTextRes;
	}

	public String getHeaderDate() {
		return headerDate;
	}

	public void setHeaderDate(String headerDate) {
		this.headerDate = headerDate;
	}

	public String getHeaderTime() {
		return headerTime;
	}

	public void setHeaderTime(String headerTime) {
		this.headerTime = headerTime;
	}

	public Dates.DateType getDateType() {
		return dateType;
	}

	public void setDateType(Dates.DateType dateType) {
		this.dateType = dateType;
	}

	public String getToolbarTitle() {
		return toolbarTitle;
	}

	public void setToolbarTitle(String toolbarTitle) {
		this.toolbarTitle = toolbarTitle;
	}

	public boolean hasCards() {
		return !cardViewModels.isEmpty();
	}

	public List<CardViewModel> getCardViewModels() {
		return cardViewModels;
	}

	/**
	 * hasCards calls isEmpty on this list, so the setter expects a non-null list.
	 */
	public void setCardViewModels(List<CardViewModel> cardViewModels) {
		this.cardViewModels = cardViewModels;
	}
}
