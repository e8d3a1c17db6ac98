/*
 * Wires a SeasonViewModelFactory from three managers: resources, theme and view model
 * configuration. It holds a supplier for each and fetches them freshly whenever get() runs. Unlike
 * the login, review and user view model factories, it takes a third input, the
 * ViewModelConfigurationManager. The returned factory is never null; a null from the module raises
 * NullPointerException instead.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks SeasonModule.provideViewModelFactory for a SeasonViewModelFactory on every
 * get().
 */
public final class SeasonModule_ProvideViewModelFactoryFactory implements Factory<SeasonViewModelFactory> {
  private final SeasonModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  public SeasonModule_ProvideViewModelFactoryFactory(SeasonModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  /**
   * The providers are called in this order: resources, theme, configuration. If one throws, the
   * later ones are not reached and the module method is never invoked.
   */
  @Override
  public SeasonViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(
            resourceManagerProvider.get(),
            themeManagerProvider.get(),
            viewModelConfigurationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order as the constructor. Null arguments are accepted here and only fail inside
   * get().
   */
  public static Factory<SeasonViewModelFactory> create(SeasonModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new SeasonModule_ProvideViewModelFactoryFactory(
        module, resourceManagerProvider, themeManagerProvider, viewModelConfigurationManagerProvider);
  }
}
