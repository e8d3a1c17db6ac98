/*
 * Fragment for choosing seats: it inflates the seats layout, caches its views, and styles them
 * from theme keys once the theme manager is injected in onActivityCreated. renderViewModel then
 * updates the toolbar title and image, the ticket summary and the continue button, and can replace
 * the selection area with a map view or a picker view. User actions go to the presenter, which is
 * fetched each time from the hosting MainActivity by tag. A tap on continue calls
 * showBookingSummary, and place selections are forwarded with the model's place group type.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.SeatsView;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsViewModel;

import javax.inject.Inject;

public class SeatsViewImpl extends TransitionAnimatorFragment implements SeatsView {

	// --------------------------------------------
	// UI
	// --------------------------------------------

	private View mToolbar;
	private ImageView mToolbarBackButton;
	private CustomFontTextView mToolbarTitle;
	private ImageView mToolbarImage;
	private View mToolbarImageShadow;
	private RelativeLayout mSelectedPlacesContainer;
	private CustomFontTextView mContinueButton;
	private CustomFontTextView mTickets;
	private CustomFontTextView mTotal;
	private CustomFontTextView mTotalLabel;
	private CustomFontEditText mSelectedPlaces;
	private View mLine;
	private LinearLayout mPlacesSelectionContainer;

	// --------------------------------------------
	// Data
	// --------------------------------------------

	private Drawable mPlaceholder;

	/**
	 * Package-visible rather than private so the members injector in this package can assign it.
	 * It stays null until onActivityCreated runs the injection.
	 */
	@Inject
	ThemeManager mThemeManager;

	// --------------------------------------------
	// Fragment Life Cycle
	// --------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching (false), since the fragment manager adds the returned view to
		// the container itself.
		View view = inflater.inflate(R.layout.fragment_seats, container, false);

		// The back arrow and title are looked up inside the toolbar layout, the rest in the whole
		// fragment view. Every field must be bound here before applyTheme or renderViewModel uses
		// it.
		mToolbar = view.findViewById(R.id.toolbar_layout);
		mToolbarBackButton = (ImageView) mToolbar.findViewById(R.id.toolbar_back_arrow);
		mToolbarTitle = (CustomFontTextView) mToolbar.findViewById(R.id.toolbar_title);
		mToolbarImage = (ImageView) view.findViewById(R.id.toolbar_image);
		mToolbarImageShadow = view.findViewById(R.id.toolbar_image_shadow);
		mSelectedPlacesContainer = (RelativeLayout) view.findViewById(R.id.selected_places_container);
		mPlacesSelectionContainer = (LinearLayout) view.findViewById(R.id.places_selection_container);
		mTickets = (CustomFontTextView) view.findViewById(R.id.tickets);
		mTotal = (CustomFontTextView) view.findViewById(R.id.total);
		mSelectedPlaces = (CustomFontEditText) view.findViewById(R.id.selected_places);
		mContinueButton = (CustomFontTextView) view.findViewById(R.id.continue_button);
		mLine = view.findViewById(R.id.total_line);
		mTotalLabel = (CustomFontTextView) view.findViewById(R.id.total_label);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((Application) getActivity().getApplication()).getComponent().inject(this);

		// Injection must come before applyTheme, which dereferences mThemeManager.
		// onActivityCreated runs after onCreateView, so the view fields are already bound at this
		// point.
		applyTheme();
	}

	// --------------------------------------------
	// Theme
	// --------------------------------------------

	private void applyTheme() {
		// Colours, fonts, sizes and images are looked up in the theme manager by string key, so
		// restyling needs no layout change.
		mToolbar.setBackgroundColor(mThemeManager.getColor("seats_places_navigationBar_backgroundColor"));
		mThemeManager.applyTheme(mContinueButton, "seats_places_summary_continueButton_textFont",
				"seats_places_summary_continueButton_textColor", "seats_places_summary_continueButton_textSize", true);
		// This themed background can be replaced later by renderViewModel when the model asks to
		// use its own continue button colour.
		mContinueButton.setBackgroundColor(mThemeManager.getColor("seats_places_summary_continueButton_backgroundColor"));
		mThemeManager.applyTheme(mToolbarBackButton, "seats_places_navigationBar_backButtonImage", "seats_places_navigationBar_backButtonImageColor");
		mThemeManager.applyTheme(mToolbarTitle, "seats_places_navigationBar_titleFont", "seats_places_navigationBar_titleColor", "seats_places_navigationBar_titleSize", true);
		// Back navigation is passed to the activity's own back handling rather than popping this
		// fragment directly.
		mToolbarBackButton.setOnClickListener(v -> {
			getActivity().onBackPressed();
		});
		mToolbarBackButton.setVisibility(View.VISIBLE);
		// Kept in a field because loadImage reuses it as the Glide placeholder. It is also shown
		// at once, so the toolbar displays it until a render loads a real image.
		mPlaceholder = mThemeManager.getDrawable("seats_places_navigationBar_placeholderImage");
		mToolbarImage.setImageDrawable(mPlaceholder);
		mLine.setBackgroundColor(mThemeManager.getColor("seats_places_summary_lineColor"));
		mThemeManager.applyTheme(mTotal, "seats_places_summary_price_textFont", "seats_places_summary_price_textColor", "seats_places_summary_price_textSize");
		mThemeManager.applyTheme(mTotalLabel, "seats_places_summary_total_textFont", "seats_places_summary_total_textColor", "seats_places_summary_total_textSize");
		mThemeManager.applyTheme(mTickets, "seats_places_summary_tickets_names_textFont", "seats_places_summary_tickets_names_textColor",
				"seats_places_summary_tickets_names_textSize");
		mThemeManager.applyTheme(mSelectedPlaces, "seats_places_summary_tickets_textFont", "seats_places_summary_tickets_textColor",
				"seats_places_summary_tickets_textColor", "seats_places_summary_tickets_textSize");
		mPlacesSelectionContainer.setBackgroundColor(mThemeManager.getColor("seats_places_backgroundColor"));
		mSelectedPlacesContainer.setBackgroundColor(mThemeManager.getColor("seats_places_summary_backgroundColor"));
	}

	// --------------------------------------------
	// ViewModel - Default Rendering
	// --------------------------------------------

	@Override
	public void renderViewModel(SeatsViewModel viewModel) {
		if (viewModel.hasTitle()) {
			mToolbarTitle.setText(viewModel.getTitle());
		}

		// When the model does not ask for an image update, the image and its shadow keep their
		// current visibility and drawable.
		if (viewModel.canLoadPlaceGroupImage()) {
			if (viewModel.isPlaceGroupImagePresent()) {
				mToolbarImage.setVisibility(View.VISIBLE);
				mToolbarImageShadow.setVisibility(View.VISIBLE);
				loadImage(viewModel.getImageUrl());
			} else { // Hide the image and the shadow
				mToolbarImage.setVisibility(View.GONE);
				mToolbarImageShadow.setVisibility(View.GONE);
			}
		}

		if (viewModel.isContinueButtonEnabled()) {
			mContinueButton.setOnClickListener(v -> getPresenter().showBookingSummary());
		} else {
			// With a null listener, taps on the button simply do nothing.
			mContinueButton.setOnClickListener(null);
		}

		if (viewModel.canUseContinueButtonColor()) {
			mContinueButton.setBackgroundColor(viewModel.getContinueButtonColor());
		}

		int ticketsCount = viewModel.getSelectedPlacesCount();
		// The singular string is used only for exactly one ticket: a count of 1 picks
		// seats_ticket, while 0 or 3 pick seats_tickets. The count is passed to the format as a
		// String.
		String tickets = getString(ticketsCount == 1 ? R.string.seats_ticket : R.string.seats_tickets, ticketsCount + "");

		if (viewModel.hasSelectedPlaces()) {
			mSelectedPlaces.setText(viewModel.getSelectedPlaces());
		} else{
			// Cleared explicitly so an earlier selection's text does not linger once the model
			// reports no selected places.
			mSelectedPlaces.setText("");
		}

		mTickets.setText(tickets);
		mTotal.setText(getString(R.string.summary_price, viewModel.getTotal()));

		// The selection area is torn down and rebuilt only when the model asks for a reset.
		// Otherwise the existing selection view stays as it is across renders.
		if (viewModel.canResetSelectionView()) {
			mPlacesSelectionContainer.removeAllViews();
			SeatsSelectionView view = createSelectionView(viewModel);
			// A null view, from a missing selection type, leaves the container empty after
			// removeAllViews.
			if (view != null) {
				mPlacesSelectionContainer.addView(view);
				view.renderViewModel(viewModel.getSelectionViewModel());
			}
		}
	}

	/**
	 * Builds the child view for the model's selection type and wires its callbacks to the
	 * presenter. The callbacks read the place group type from the captured model when they fire.
	 */
	private SeatsSelectionView createSelectionView(SeatsViewModel viewModel) {
		SeatsViewModel.SelectionType selectionType = viewModel.getSelectionType();
		if (selectionType == null) {
			return null;
		}

		switch (selectionType) {
			case MAP:
				SeatsSelectionMapView mapView = new SeatsSelectionMapView(getContext());
				// Map callbacks are posted through runOnUiThread, so the presenter call runs on
				// the main thread whichever thread the map view fires on.
				mapView.setPlaceSelectedListener((place, isSelected) -> getActivity().runOnUiThread(()
						-> getPresenter().setPlaceSelected(viewModel.getPlaceGroupType(), place, isSelected)));
				return mapView;
			case SELECT:
				SeatsSelectionPickerView pickerView = new SeatsSelectionPickerView(getContext());
				// The picker reports its whole selected set in one call, while the map reports one
				// place and its new state per call.
				pickerView.setPlaceSelectedListener(places -> getPresenter().setPlacesSelected(viewModel.getPlaceGroupType(), places));
				return pickerView;
			default:
				return null;
		}
	}

	// --------------------------------------------
	// SeatsViewImpl - Helper
	// --------------------------------------------

	private void loadImage(String url) {
		Glide.with(getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				// Returning true tells Glide the listener has handled the result, so the drawable
				// has to be set on the view here by hand.
				mToolbarImage.setImageDrawable(resource);
				return true;
			}

			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				// Returning false lets Glide handle the failure itself.
				return false;
			}
		}).placeholder(mPlaceholder).into(mToolbarImage);
	}

	// --------------------------------------------
	// Presenter
	// --------------------------------------------

	private SeatsPresenter getPresenter() {
		// Looked up on every call from the host activity by tag. A host that is not a MainActivity
		// makes this cast throw ClassCastException.
		return (SeatsPresenter) ((MainActivity) getActivity()).getPresenter(SeatsPresenter.TAG);
	}
}
