package com.obverel.showtime.module.purchaseweb.builder;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebinteractor.PurchaseWebInteractorImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebviewmodelfactory.PurchaseWebViewModelFactoryImpl;

import dagger.Provides;

/**
 * Fragment-scoped bindings of the web purchase page.
 */
@dagger.Module
public class PurchaseWebModule {

    @FragmentScope
    @Provides
    public PurchaseWebInteractor provideInteractor(SettingStore settingStore, ContentStore contentStore,
                                                   AnalyticsManager analyticsManager) {
        return new PurchaseWebInteractorImpl(settingStore, contentStore, analyticsManager);
    }

    @FragmentScope
    @Provides
    public PurchaseWebViewModelFactory provideViewModelFactory(ThemeManager themeManager) {
        return new PurchaseWebViewModelFactoryImpl(themeManager);
    }
}
