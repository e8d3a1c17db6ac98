package com.obverel.showtime.vipercomponent.list;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListProfileViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

/**
 * Card list view model factory responsible to provide the view model for presentation.
 */
public interface CardListViewModelFactory {

    /**
     * Builds the list screen model; isSearch changes how content is presented.
     */
    CardListViewModel create(boolean customerLogged, boolean isSearch, CardListPresenterModel content);

    /**
     * Builds the profile header model; unreadMessages is 0 when chat is not in use.
     */
    CardListProfileViewModel create(Customer customer, boolean addOnChat, int unreadMessages);
}
