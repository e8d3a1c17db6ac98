/*
 * Builds a LoginViewModelFactory on each get(). It takes a ResourceManager and then a ThemeManager
 * from their providers and passes both to LoginModule.provideViewModelFactory. The result is
 * null-checked. Nothing is cached, so every call returns whatever the module builds at that moment
 * from whatever the providers currently return.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideViewModelFactoryFactory implements Factory<LoginViewModelFactory> {
  private final LoginModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public LoginModule_ProvideViewModelFactoryFactory(LoginModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Both providers are asked before the module method runs. If either provider throws, the module
   * method is never reached.
   */
  @Override
  public LoginViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(resourceManagerProvider.get(), themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes its arguments in the constructor's order and adds no checks of its own.
   */
  public static Factory<LoginViewModelFactory> create(LoginModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new LoginModule_ProvideViewModelFactoryFactory(module, resourceManagerProvider, themeManagerProvider);
  }
}
