/*
 * Bridges the theme manager provider and MapModule so the component can build the view model
 * factory on demand.
 */
package com.obverel.showtime.module.map.builder;

import com.obverel.showtime.module.map.view.model.MapViewModelFactory;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks MapModule.provideViewModelFactory for a MapViewModelFactory on every get().
 */
public final class MapModule_ProvideViewModelFactoryFactory implements Factory<MapViewModelFactory> {
  private final MapModule module;

  /**
   * Read once per get; nothing is cached in this class.
   */
  private final Provider<ThemeManager> themeManagerProvider;

  public MapModule_ProvideViewModelFactoryFactory(
      MapModule module, Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MapViewModelFactory get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component wraps the returned factory in DoubleCheck, so get runs at most once per
   * component.
   */
  public static Factory<MapViewModelFactory> create(
      MapModule module, Provider<ThemeManager> themeManagerProvider) {
    return new MapModule_ProvideViewModelFactoryFactory(module, themeManagerProvider);
  }
}
