/*
 * Two overloads of renderViewModel, picked at compile time by argument type, let the list and the
 * toolbar profile be refreshed independently.
 */
package com.obverel.showtime.vipercomponent.list;

import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListProfileViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

/**
 * Card list view: renders the list content and, separately, the profile part of its toolbar.
 */
public interface CardListView {

    void renderViewModel(CardListViewModel viewModel);

    void renderViewModel(CardListProfileViewModel viewModel);
}
