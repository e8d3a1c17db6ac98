/*
 * Declares a fragment-scoped component that draws shared managers from MainActivityComponent and
 * login objects from LoginModule; inject() fills a LoginPresenterImpl.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.login.loginpresenter.LoginPresenterImpl;

import dagger.Component;

/**
 * Component of the login presenter: its interactor, view model factory, router and validator, and
 * the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = LoginModule.class)
public interface LoginComponent {

    void inject(LoginPresenterImpl presenter);
}
