/*
 * Declares the data operations behind the seats flow: fetching place groups, places, the legend,
 * the item, the customer and setting URLs, and inserting bookings and orders. The fetch and insert
 * methods report back through a SeatsInteractorCallback, while fetchMaxNotNumberedTickets,
 * fetchCustomer and fetchUrl return their value directly.
 */
package com.obverel.showtime.vipercomponent.seats;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.showtime.store.SettingStore;

import java.util.Date;
import java.util.List;

public interface SeatsInteractor {
    void fetchPlaceGroups(int itemId, Date date, SeatsInteractorCallback callback);

    void fetchPlaces(PlaceGroup placeGroup, SeatsInteractorCallback callback);

    void fetchPlacesLegend(SeatsInteractorCallback callback);

    int fetchMaxNotNumberedTickets();

    void fetchItem(int itemId, SeatsInteractorCallback callback);

    void insertBooking(int itemId,
                       Date date,
                       List<Place> places,
                       SeatsInteractorCallback callback);

    void insertOrder(Booking booking,
                     SeatsInteractorCallback callback);

    Customer fetchCustomer();

    String fetchUrl(SettingStore.Key key);
}
