/*
 * Builds the two purchase view models: one for the payment page from its URL, and one for the
 * receipt from the result, place group, order, places and point of interest.
 */
package com.obverel.showtime.module.purchase.view.model;

import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.model.Poi;

import java.util.List;

public interface PurchaseViewModelFactory {

    PurchaseViewModel create(String paymentUrl);

    PurchaseReceiptViewModel create(boolean success, PlaceGroup placeGroup, Order order, List<Place> placeList, Poi poi);
}
