/*
 * Injects the user area presenter from UserModule, plus only the bindings that
 * MainActivityComponent exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.user.userpresenter.UserPresenterImpl;

import dagger.Component;

/**
 * Component of the user area presenter: its interactor, view model factory, router and validator,
 * and the managers and builders of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = UserModule.class)
public interface UserComponent {

    /**
     * The presenter's injected members stay unset until this call has run.
     */
    void inject(UserPresenterImpl presenter);
}
