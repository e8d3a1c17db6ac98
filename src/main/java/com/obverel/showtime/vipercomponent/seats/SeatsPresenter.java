package com.obverel.showtime.vipercomponent.seats;

import com.obverel.juice.model.Place;
import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.OnBackPressedListener;

public interface SeatsPresenter extends ContentSupplier , OnBackPressedListener {

    String TAG = SeatsPresenter.class.getSimpleName();

    void showPlaces(String placeGroupId, String showTitle, String showImageUrl);

    /**
     * placeGroupType is the type of the shown place group; quantity is the number of places
     * selected.
     */
    void setPlacesSelected(int placeGroupType, int quantity);

    /**
     * placeGroupType is the type of the shown place group; isSelected tells whether the place was
     * added or removed.
     */
    void setPlaceSelected(int placeGroupType, Place place, boolean isSelected);

    void showBookingSummary();

    /**
     * Passes whether the terms were accepted, which purchase requires first.
     */
    void showPurchase(final boolean termsAccepted);

    void openTermsUrl();

    void openPrivacyUrl();

}
