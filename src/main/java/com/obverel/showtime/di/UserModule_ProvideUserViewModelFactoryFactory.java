/*
 * Builds a UserViewModelFactory on every get(). It obtains a ResourceManager and then a
 * ThemeManager from their providers and hands them to UserModule.provideUserViewModelFactory. The
 * result is null-checked. No factory instance is stored here, so every get() repeats the lookup
 * and the module call.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserViewModelFactoryFactory implements Factory<UserViewModelFactory> {
  private final UserModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public UserModule_ProvideUserViewModelFactoryFactory(UserModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * If the resource manager provider throws, the theme manager is never requested and the module
   * is not called.
   */
  @Override
  public UserViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideUserViewModelFactory(resourceManagerProvider.get(), themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order as the constructor. No checks are done at this point.
   */
  public static Factory<UserViewModelFactory> create(UserModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new UserModule_ProvideUserViewModelFactoryFactory(module, resourceManagerProvider, themeManagerProvider);
  }
}
