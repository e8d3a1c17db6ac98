/*
 * Holds a ListMapModule and three providers, and both the constructor and create() only store
 * these references. The module method runs inside get() and nowhere else. Nothing is cached, so a
 * caller that wants a single instance must wrap this factory, as DoubleCheck does for the main
 * menu component's factories.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks ListMapModule.provideViewModelFactory for a ListMapViewModelFactory on every get(), with
 * each dependency taken from its Provider at call time.
 */
public final class ListMapModule_ProvideViewModelFactoryFactory implements Factory<ListMapViewModelFactory> {
  /**
   * The module whose provideViewModelFactory does the real construction; it is stored as given and
   * not checked for null here.
   */
  private final ListMapModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  public ListMapModule_ProvideViewModelFactoryFactory(
      ListMapModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  /**
   * The providers are read in argument order: resource manager, then theme manager, then view
   * model configuration manager. If one of them throws, the later ones are not read and the module
   * is not called. A null result throws NullPointerException with the message below.
   */
  @Override
  public ListMapViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(
            resourceManagerProvider.get(),
            themeManagerProvider.get(),
            viewModelConfigurationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the Factory type, in the same form
   * initialize() in the main menu component uses for its module factories.
   */
  public static Factory<ListMapViewModelFactory> create(
      ListMapModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new ListMapModule_ProvideViewModelFactoryFactory(
        module, resourceManagerProvider, themeManagerProvider, viewModelConfigurationManagerProvider);
  }
}
