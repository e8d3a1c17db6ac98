/*
 * Declares how the seats flow builds its view models: the place group list, the seat map screen
 * and the booking summary. Three overloads return a SeatsViewModel: a full one for the seat map,
 * one for a selection update and one built from the show title and image URL. They differ only by
 * parameter types.
 */
package com.obverel.showtime.vipercomponent.seats;

import android.content.Context;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.LegendItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.PlaceGroupsViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsViewModel;

import java.util.Date;
import java.util.List;

public interface SeatsViewModelFactory {

    PlaceGroupsViewModel create(Date date, List<PlaceGroupItemPresenterModel> items);

    /**
     * Takes a Context, the place map HTML, the place group and its places, the maximum count of
     * tickets without numbered seats, and the legend entries.
     */
    SeatsViewModel create(Context context,
                          String placeMapHtml,
                          PlaceGroup placeGroup,
                          Place[] places,
                          int maxNotNumberedTickets,
                          List<LegendItemPresenterModel> legendItems);

    /**
     * Builds only the selection update: the place group type and the chosen places.
     */
    SeatsViewModel create(int placesType, List<Place> places);

    /**
     * Told apart from the selection update overload only by argument types: two Strings here, an
     * int and a list there.
     */
    SeatsViewModel create(String showTitle, String showImageUrl);

    BookingSummaryViewModel create(Item item,
                                   Date date,
                                   PlaceGroup placeGroup,
                                   List<Place> places);

}
