/*
 * Declares a fragment-scoped Dagger component over MainActivityComponent with CardListModule
 * installed; inject fills the members of an existing CardListPresenterImpl from whatever that
 * module provides.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.CardListPresenterImpl;

import dagger.Component;

/**
 * Component of a card list presenter: the interactor and view model factory that
 * CardListModule picks for the list type, and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = CardListModule.class)
public interface CardListComponent {

    void inject(CardListPresenterImpl presenter);
}
