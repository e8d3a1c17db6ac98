/*
 * Injects the pop-up presenter from PopUpModule, plus only the bindings that MainActivityComponent
 * exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl;

import dagger.Component;

/**
 * Component of the pop-up presenter: the interactor and view model factory of its pop-up type,
 * the router, and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = PopUpModule.class)
public interface PopUpComponent {

    /**
     * Fills the presenter's injected members. They stay unset until this runs.
     */
    void inject(PopUpPresenterImpl presenter);
}
