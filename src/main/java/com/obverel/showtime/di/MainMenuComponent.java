/*
 * Injects the main menu presenter from MainMenuModule, plus only those bindings that
 * MainActivityComponent exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.menu.mainmenupresenter.MainMenuPresenterImpl;

import dagger.Component;

/**
 * Component of the main menu presenter: its interactor and view model factory, and the main menu
 * builder of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = MainMenuModule.class)
public interface MainMenuComponent {

    /**
     * The presenter's injected members stay unset until this has been called on it.
     */
    void inject(MainMenuPresenterImpl presenter);
}
