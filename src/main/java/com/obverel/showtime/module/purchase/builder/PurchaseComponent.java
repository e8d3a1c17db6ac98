/*
 * Dagger implements this interface. It can only be built with a MainActivityComponent, and its
 * @FragmentScope objects live as long as one component instance.
 */
package com.obverel.showtime.module.purchase.builder;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenterImpl;

import dagger.Component;

/**
 * Component of the purchase presenter: the interactor and view model factory of PurchaseModule,
 * and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = PurchaseModule.class)
public interface PurchaseComponent {

    void inject(PurchasePresenterImpl presenter);
}
