package com.obverel.showtime.vipercomponent.seats;

import com.obverel.juice.model.Place;
import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.OnBackPressedListener;

public interface SeatsPresenter extends ContentSupplier , OnBackPressedListener {

    String TAG = SeatsPresenter.class.getSimpleName();

    void showPlaces(String title, String subtitle, String screenName);

    /**
     * Count is the number selected; maxTickets is the limit to compare it with.
     */
    void setPlacesSelected(int count, int maxTickets);

    /**
     * Count is the total after this change; isSelected tells whether the place was added or
     * removed.
     */
    void setPlaceSelected(int count, Place place, boolean isSelected);

    void showBookingSummary();

    /**
     * Passes whether the user is logged in so purchase can require customer details first.
     */
    void showPurchase(final boolean userLoggedIn);

    void openTermsUrl();

    void openPrivacyUrl();

}
