/*
 * Wraps SeatsModule.provideViewModelFactory as a Dagger Factory<SeatsViewModelFactory>. It holds
 * the module plus providers for resources, theme and view-model configuration, and each get
 * resolves those three and forwards them to the module method.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeatsModule_ProvideViewModelFactoryFactory implements Factory<SeatsViewModelFactory> {
  private final SeatsModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  /**
   * Stores its arguments without null checks, so a null Provider only fails later, when get calls
   * it.
   */
  public SeatsModule_ProvideViewModelFactoryFactory(SeatsModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  @Override
  public SeatsViewModelFactory get() {
    // Keeps no instance between calls, so reuse of one factory depends on how the component wraps
    // this class. The three providers are asked in parameter order on every call, and a null from
    // the module makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(
            resourceManagerProvider.get(),
            themeManagerProvider.get(),
            viewModelConfigurationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order must match both the constructor and provideViewModelFactory, since arguments
   * are passed by position.
   */
  public static Factory<SeatsViewModelFactory> create(SeatsModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new SeatsModule_ProvideViewModelFactoryFactory(
        module,
        resourceManagerProvider,
        themeManagerProvider,
        viewModelConfigurationManagerProvider);
  }
}
