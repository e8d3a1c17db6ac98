package com.obverel.showtime.module.purchaseweb.builder;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks PurchaseWebModule.provideInteractor for a PurchaseWebInteractor on every
 * get().
 */
public final class PurchaseWebModule_ProvideInteractorFactory implements Factory<PurchaseWebInteractor> {
  private final PurchaseWebModule module;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PurchaseWebModule_ProvideInteractorFactory(PurchaseWebModule module,
      Provider<SettingStore> settingStoreProvider, Provider<ContentStore> contentStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.settingStoreProvider = settingStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PurchaseWebInteractor get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(
            settingStoreProvider.get(), contentStoreProvider.get(), analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseWebInteractor> create(PurchaseWebModule module,
      Provider<SettingStore> settingStoreProvider, Provider<ContentStore> contentStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PurchaseWebModule_ProvideInteractorFactory(
        module, settingStoreProvider, contentStoreProvider, analyticsManagerProvider);
  }
}
