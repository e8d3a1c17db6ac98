/*
 * Describes how the purchase screen builds its interactor and view model factory from services the
 * parent component supplies. Both methods carry @FragmentScope, and the component honours this by
 * memoizing each result.
 */
package com.obverel.showtime.module.purchase.builder;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractorImpl;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactory;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactoryImpl;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;

import dagger.Provides;

/**
 * The Purchase Module
 */
@dagger.Module
public class PurchaseModule {

    /**
     * Creates a new PurchaseInteractorImpl on each call. Only the DoubleCheck wrapper in the
     * component makes it a single shared instance.
     */
    @FragmentScope
    @Provides
    public PurchaseInteractor provideInteractor(Application application, OrderManager orderManager) {
        return new PurchaseInteractorImpl(application, orderManager);
    }

    /**
     * The three managers are passed to PurchaseViewModelFactoryImpl in the same order they arrive.
     * Swapping parameters here means matching the constructor's order.
     */
    @FragmentScope
    @Provides
    public PurchaseViewModelFactory provideViewModelFactory(
            ResourceManager resourceManager,
            ThemeManager themeManager,
            ViewModelConfigurationManager viewModelConfigurationManager) {
        return new PurchaseViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
    }
}
