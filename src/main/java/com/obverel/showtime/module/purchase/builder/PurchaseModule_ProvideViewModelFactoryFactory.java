/*
 * Supplies a PurchaseViewModelFactory by calling the module's provideViewModelFactory with a
 * resource, theme and view model configuration manager. Nothing is cached here, so every get
 * builds a new factory; a single shared instance needs a wrapper such as the DoubleCheck used by
 * DaggerPurchaseWebComponent.
 */
package com.obverel.showtime.module.purchase.builder;

import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactory;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks PurchaseModule.provideViewModelFactory for a PurchaseViewModelFactory on
 * every get().
 */
public final class PurchaseModule_ProvideViewModelFactoryFactory implements Factory<PurchaseViewModelFactory> {
  private final PurchaseModule module;

  /**
   * The providers are only stored here and asked for their values when get runs, so creating this
   * factory needs none of the managers to exist yet.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  public PurchaseModule_ProvideViewModelFactoryFactory(PurchaseModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  @Override
  public PurchaseViewModelFactory get() {
    // The providers are asked in argument order. A null from the module throws
    // NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(
            resourceManagerProvider.get(),
            themeManagerProvider.get(),
            viewModelConfigurationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but returns the Factory interface; component wiring calls this
   * static entry, as DaggerPurchaseWebComponent does for its module factories.
   */
  public static Factory<PurchaseViewModelFactory> create(PurchaseModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new PurchaseModule_ProvideViewModelFactoryFactory(
        module, resourceManagerProvider, themeManagerProvider, viewModelConfigurationManagerProvider);
  }
}
