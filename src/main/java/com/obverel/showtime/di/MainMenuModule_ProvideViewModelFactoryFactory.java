/*
 * Builds a MainMenuViewModelFactory on each get() from a ResourceManager and a ThemeManager,
 * fetched from their providers in that order and passed to MainMenuModule.provideViewModelFactory.
 * The result is null-checked before it is returned. The class holds only the module and the two
 * providers, so every get() repeats the whole chain.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainMenuModule_ProvideViewModelFactoryFactory implements Factory<MainMenuViewModelFactory> {
  private final MainMenuModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public MainMenuModule_ProvideViewModelFactoryFactory(
      MainMenuModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the resource manager is fetched first. A throwing
   * provider stops the call before the module runs.
   */
  @Override
  public MainMenuViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(resourceManagerProvider.get(), themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static Factory<MainMenuViewModelFactory> create(
      MainMenuModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new MainMenuModule_ProvideViewModelFactoryFactory(
        module, resourceManagerProvider, themeManagerProvider);
  }
}
