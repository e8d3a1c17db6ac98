/*
 * Declares a fragment-scoped Dagger component that installs AdvertisingModule on top of
 * MainActivityComponent; its single inject method fills the injected members of an existing
 * presenter rather than building one.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.AdvertisingPresenterImpl;

import dagger.Component;

/**
 * Component of the advertising presenter: its interactor and view model factory, on the stores
 * of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = AdvertisingModule.class)
public interface AdvertisingComponent {

    void inject(AdvertisingPresenterImpl presenter);
}
