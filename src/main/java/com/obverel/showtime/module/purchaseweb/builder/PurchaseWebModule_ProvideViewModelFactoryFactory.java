package com.obverel.showtime.module.purchaseweb.builder;

import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks PurchaseWebModule.provideViewModelFactory for a PurchaseWebViewModelFactory
 * on every get().
 */
public final class PurchaseWebModule_ProvideViewModelFactoryFactory implements Factory<PurchaseWebViewModelFactory> {
  private final PurchaseWebModule module;

  private final Provider<ThemeManager> themeManagerProvider;

  public PurchaseWebModule_ProvideViewModelFactoryFactory(PurchaseWebModule module,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public PurchaseWebViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseWebViewModelFactory> create(PurchaseWebModule module,
      Provider<ThemeManager> themeManagerProvider) {
    return new PurchaseWebModule_ProvideViewModelFactoryFactory(module, themeManagerProvider);
  }
}
