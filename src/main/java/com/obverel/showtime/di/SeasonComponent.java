/*
 * Injects the season presenter from SeasonModule, plus only the bindings that
 * MainActivityComponent exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.SeasonPresenterImpl;

import dagger.Component;

/**
 * Component of the season presenter: the interactor, view model factory and router of
 * SeasonModule, and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = SeasonModule.class)
public interface SeasonComponent {

    /**
     * The presenter's injected members stay unset until this call runs.
     */
    void inject(SeasonPresenterImpl presenter);
}
