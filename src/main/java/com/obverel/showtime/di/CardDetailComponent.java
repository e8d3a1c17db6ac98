/*
 * Declares a fragment-scoped Dagger component over MainActivityComponent with CardDetailModule
 * installed; inject fills the members of an existing CardDetailPresenterImpl, so the presenter
 * receives exactly what that module provides.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.CardDetailPresenterImpl;

import dagger.Component;

/**
 * Component of a card detail presenter: the interactor and view model factory that
 * CardDetailModule picks for the application and the detail type, and the managers of the main
 * activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = CardDetailModule.class)
public interface CardDetailComponent {

    void inject(CardDetailPresenterImpl presenter);
}
