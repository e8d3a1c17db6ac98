/*
 * Builds the CardDetailViewModel for a card detail screen from the fetched presenter model and the
 * request Bundle. It also takes three flags: whether the item is in the wish list, whether the
 * customer is logged in, and whether location permission is granted.
 */
package com.obverel.showtime.vipercomponent.detail;

import android.os.Bundle;

import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

public interface CardDetailViewModelFactory {

    int LINKS_SIZE = 3;

    String CONTENT_TEMPLATE = "contentTemplate";

    CardDetailViewModel create(CardDetailPresenterModel presenterModel,
                               Bundle requestParams,
                               boolean isInWishList,
                               boolean isCustomerLoggedIn,
                               boolean isLocationPermissionGranted);
}
