package com.obverel.showtime.module.purchaseweb.builder;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter.PurchaseWebPresenterImpl;

import dagger.Component;

/**
 * Component of the web purchase presenter: the interactor and view model factory of
 * PurchaseWebModule, and the managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = PurchaseWebModule.class)
public interface PurchaseWebComponent {

    void inject(PurchaseWebPresenterImpl presenter);
}
