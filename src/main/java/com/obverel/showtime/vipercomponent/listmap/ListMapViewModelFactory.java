package com.obverel.showtime.vipercomponent.listmap;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapProfileViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

/**
 * Turns the list map presenter models into the view models its views render.
 */
public interface ListMapViewModelFactory {

    /**
     * @param presenterModel         the fetched list map content
     * @param selectedCardGroupIndex the card group whose cards and places are shown; read only
     *                               when poiId is null
     * @param poiId                  the one place to show, or null to show the selected group
     */
    ListMapViewModel createViewModel(ListMapPresenterModel presenterModel, Integer selectedCardGroupIndex, Integer poiId);

    /**
     * @param customer           the logged customer, or null
     * @param isLaunchedFromMenu whether the user badge may be shown
     * @param count              the unread chat messages
     */
    ListMapProfileViewModel createViewModel(Customer customer, boolean isLaunchedFromMenu, int count);
}
