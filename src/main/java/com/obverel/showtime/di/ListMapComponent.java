/*
 * Declares a fragment-scoped component that takes its managers from MainActivityComponent and
 * builds everything else from ListMapModule; inject() is its only entry point.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.ListMapPresenterImpl;

import dagger.Component;

/**
 * Component of a list map presenter: the interactor that ListMapModule picks for the list map
 * type, its view model factory and router, and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = ListMapModule.class)
public interface ListMapComponent {

    void inject(ListMapPresenterImpl presenter);
}
