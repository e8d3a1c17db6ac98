/*
 * Everything SeatsViewImpl.renderViewModel reads for one render: title, toolbar image, ticket
 * count and text, total, continue button state and colour, and which selection view to build with
 * its model. Boolean flags gate parts of the render, so some values apply only when their flag
 * allows. In a fresh model every flag except continueButtonEnabled is false, so the continue
 * button is clickable and nothing else gated is applied.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview.model;

import android.text.TextUtils;

public class SeatsViewModel {

	// --------------------------------------------
	// Internal
	// --------------------------------------------

	public enum SelectionType {
		/**
		 * MAP yields the map selection view and SELECT the picker view. A null type yields no
		 * selection view.
		 */
		MAP, SELECT
	}

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private String title;
	private boolean placeGroupImagePresent;
	private String imageUrl;
	private SelectionType selectionType;
	/**
	 * The count only chooses between singular and plural ticket text and is independent of the
	 * selectedPlaces string, so both must be set together to agree.
	 */
	private int selectedPlacesCount;
	private String selectedPlaces;
	private String total;
	private SeatsSelectionViewModel selectionViewModel;
	/**
	 * Not used in rendering itself. It is handed back to the presenter with each selection
	 * callback.
	 */
	private int placeGroupType;
	private int continueButtonColor;
	private boolean useContinueButtonColor;
	/**
	 * The only flag that defaults to true, so the continue button gets a click listener unless
	 * this is disabled.
	 */
	private boolean continueButtonEnabled = true;
	/**
	 * Gates placeGroupImagePresent and imageUrl. When false, the toolbar image is left untouched
	 * whatever those fields hold.
	 */
	private boolean loadPlaceGroupImage;
	/**
	 * When false, the selection view is not rebuilt, so selectionType and selectionViewModel are
	 * ignored for that render.
	 */
	private boolean resetSelectionView;

	// --------------------------------------------
	// Public API
	// --------------------------------------------

	// Reset Selection View

	public boolean canResetSelectionView() {
		return resetSelectionView;
	}

	public void setResetSelectionView(boolean resetSelectionView) {
		this.resetSelectionView = resetSelectionView;
	}

	// Load Place Group Image

	public boolean canLoadPlaceGroupImage() {
		return loadPlaceGroupImage;
	}

	public void setLoadPlaceGroupImage(boolean loadPlaceGroupImage) {
		this.loadPlaceGroupImage = loadPlaceGroupImage;
	}

	// Continue Button Enabled

	public boolean isContinueButtonEnabled() {
		return continueButtonEnabled;
	}

	public void setContinueButtonEnabled(boolean continueButtonEnabled) {
		this.continueButtonEnabled = continueButtonEnabled;
	}

	// Use Continue Button Color

	public boolean canUseContinueButtonColor() {
		return useContinueButtonColor;
	}

	public void setUseContinueButtonColor(boolean useContinueButtonColor) {
		this.useContinueButtonColor = useContinueButtonColor;
	}

	// Continue Button Color

	public int getContinueButtonColor() {
		return continueButtonColor;
	}

	public void setContinueButtonColor(int continueButtonColor) {
		this.continueButtonColor = continueButtonColor;
	}

	// Place Group Type

	public int getPlaceGroupType() {
		return placeGroupType;
	}

	public void setPlaceGroupType(int placeGroupType) {
		this.placeGroupType = placeGroupType;
	}

	// Title

	public boolean hasTitle() {
		// A null or empty title counts as absent, which leaves the title already shown in place.
		return !TextUtils.isEmpty(title);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// Place Group Image

	public boolean isPlaceGroupImagePresent() {
		return placeGroupImagePresent;
	}

	public void setPlaceGroupImagePresent(boolean placeGroupImagePresent) {
		this.placeGroupImagePresent = placeGroupImagePresent;
	}

	// Image URL

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	// Selected Places

	public boolean hasSelectedPlaces() {
		return !TextUtils.isEmpty(selectedPlaces);
	}

	public int getSelectedPlacesCount() {
		return selectedPlacesCount;
	}

	public void setSelectedPlacesCount(int selectedPlacesCount) {
		this.selectedPlacesCount = selectedPlacesCount;
	}

	public String getSelectedPlaces() {
		return selectedPlaces;
	}

	public void setSelectedPlaces(String selectedPlaces) {
		this.selectedPlaces = selectedPlaces;
	}

	// Total

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	// Selection Type

	public SelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(SelectionType selectionType) {
		this.selectionType = selectionType;
	}

	// Selection View Model

	public SeatsSelectionViewModel getSelectionViewModel() {
		return selectionViewModel;
	}

	public void setSelectionViewModel(SeatsSelectionViewModel selectionViewModel) {
		this.selectionViewModel = selectionViewModel;
	}
}
