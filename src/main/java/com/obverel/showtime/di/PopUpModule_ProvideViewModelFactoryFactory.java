/*
 * Produces PopUpViewModelFactory instances by resolving a ResourceManager and a ThemeManager and
 * passing both to PopUpModule.provideViewModelFactory. The module's Type picks the concrete class.
 * A null result is rejected.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopUpModule_ProvideViewModelFactoryFactory implements Factory<PopUpViewModelFactory> {
  private final PopUpModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public PopUpModule_ProvideViewModelFactoryFactory(PopUpModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public PopUpViewModelFactory get() {
    // Both managers are resolved on every call, including the types whose factory ignores them. A
    // null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(resourceManagerProvider.get(), themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PopUpViewModelFactory> create(PopUpModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new PopUpModule_ProvideViewModelFactoryFactory(module, resourceManagerProvider, themeManagerProvider);
  }
}
