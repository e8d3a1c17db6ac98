/*
 * Selection model for the seat map: a place map string with its companion data string, parsed map
 * data, a flag for resetting zoom, and a list of seat status entries.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SeatsSelectionMapViewModel extends SeatsSelectionViewModel {

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private String placeMap;
	private String placeMapData;
	private SeatsMapDataViewModel mapDataViewModel;
	private boolean resetPlacesMapZoom;
	private List<SeatStatusViewModel> statusList = new ArrayList<>();

	// --------------------------------------------
	// Public API
	// --------------------------------------------

	// Place Map

	public boolean hasPlaceMap() {
		// TextUtils.isEmpty treats both null and an empty string as no map.
		return !TextUtils.isEmpty(placeMap);
	}

	public String getPlaceMap() {
		return placeMap;
	}

	public void setPlaceMap(String placeMap) {
		this.placeMap = placeMap;
	}

	public String getPlaceMapData() {
		return placeMapData;
	}

	public void setPlaceMapData(String placeMapData) {
		this.placeMapData = placeMapData;
	}

	// Places Map Zoom

	public boolean canResetPlacesMapZoom() {
		// False unless set explicitly.
		return resetPlacesMapZoom;
	}

	public void setResetPlacesMapZoom(boolean resetPlacesMapZoom) {
		this.resetPlacesMapZoom = resetPlacesMapZoom;
	}

	// Status List

	public boolean hasStatusList() {
		// Null-safe, because setStatusList may store null over the initial empty list.
		return statusList != null && !statusList.isEmpty();
	}

	public List<SeatStatusViewModel> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<SeatStatusViewModel> statusList) {
		this.statusList = statusList;
	}
}
