/*
 * Data for drawing a seat map: the places, the map's width and height, the stage's position, title
 * and colours, and the legend entries. Values are stored and returned as given, with no checks,
 * and arrays are handed out by reference. A caller that edits a returned array therefore edits
 * this model's array too.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import com.obverel.juice.model.Place;

public class SeatsMapDataViewModel {

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private Place[] places;
	private int width;
	private int height;
	/**
	 * Stage position and both stage colours are plain ints that stay 0 when never set.
	 */
	private int stagePosition;
	private int stageTextColor;
	private int stageBackgroundColor;
	private String stageTitle;
	/**
	 * Like places, legend starts as null rather than empty, so readers must check for null before
	 * use.
	 */
	private SeatsMapLegendViewModel[] legend;

	// --------------------------------------------
	// Public API
	// --------------------------------------------

	// Places

	public Place[] getPlaces() {
		return places;
	}

	public void setPlaces(Place[] places) {
		this.places = places;
	}

	// Width

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	// Height

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	// Stage Position

	public int getStagePosition() {
		return stagePosition;
	}

	public void setStagePosition(int stagePosition) {
		this.stagePosition = stagePosition;
	}

	// Stage Text Color

	public int getStageTextColor() {
		return stageTextColor;
	}

	public void setStageTextColor(int stageTextColor) {
		this.stageTextColor = stageTextColor;
	}

	// Stage Background Color

	public int getStageBackgroundColor() {
		return stageBackgroundColor;
	}

	public void setStageBackgroundColor(int stageBackgroundColor) {
		this.stageBackgroundColor = stageBackgroundColor;
	}

	// Stage Title

	public String getStageTitle() {
		return stageTitle;
	}

	public void setStageTitle(String stageTitle) {
		this.stageTitle = stageTitle;
	}

	// Legends

	public SeatsMapLegendViewModel[] getLegend() {
		return legend;
	}

	public void setLegend(SeatsMapLegendViewModel[] legend) {
		this.legend = legend;
	}
}
