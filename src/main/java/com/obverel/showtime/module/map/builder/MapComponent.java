/*
 * Declares the map component that Dagger implements; the map presenter is the only type it can
 * inject.
 */
package com.obverel.showtime.module.map.builder;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.module.map.presenter.MapPresenterImpl;

import dagger.Component;

/**
 * Component of the map presenter: the interactor and view model factory of MapModule, and the
 * managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = MapModule.class)
public interface MapComponent {

    /**
     * Fills the presenter's injected fields; the component has to be built with a
     * MainActivityComponent before this can be called.
     */
    void inject(MapPresenterImpl presenter);
}
