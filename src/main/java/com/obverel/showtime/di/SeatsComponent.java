/*
 * Injects the seats presenter from SeatsModule, plus only the bindings that MainActivityComponent
 * exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.SeatsPresenterImpl;

import dagger.Component;

/**
 * Component of the seats presenter: the interactor and view model factory of SeatsModule, and the
 * managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = SeatsModule.class)
public interface SeatsComponent {

    /**
     * The presenter's injected members stay unset until this has been called.
     */
    void inject(SeatsPresenterImpl seatsPresenterImpl);
}
