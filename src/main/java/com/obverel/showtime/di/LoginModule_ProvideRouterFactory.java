/*
 * Turns LoginModule.provideRouter into a Factory whose get() collects four dependencies from
 * providers and hands them to the module. Construction and create() store references only. Each
 * get() calls the module again with freshly fetched values, so this factory never caches a router
 * on its own.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.vipercomponent.login.LoginRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fields hold the module and one provider for each parameter of provideRouter, fixed for the
 * factory's lifetime.
 */
public final class LoginModule_ProvideRouterFactory implements Factory<LoginRouter> {
  private final LoginModule module;

  private final Provider<ModuleComponentFinder> moduleComponentFinderProvider;

  private final Provider<ModuleManager> moduleManagerProvider;

  private final Provider<DialogProvider> dialogProvider;

  private final Provider<PermissionProvider> permissionProvider;

  public LoginModule_ProvideRouterFactory(LoginModule module,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider) {
    this.module = module;
    this.moduleComponentFinderProvider = moduleComponentFinderProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.dialogProvider = dialogProvider;
    this.permissionProvider = permissionProvider;
  }

  /**
   * The providers are read in parameter order: module lookup, module manager, dialog provider,
   * then permission provider. An exception from any of them stops the call before the module runs,
   * and a null router throws NullPointerException.
   */
  @Override
  public LoginRouter get() {
    return Preconditions.checkNotNull(
        module.provideRouter(
            moduleComponentFinderProvider.get(),
            moduleManagerProvider.get(),
            dialogProvider.get(),
            permissionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; none of the arguments is checked for null here, so a
   * null provider only fails once get() is called.
   */
  public static Factory<LoginRouter> create(LoginModule module,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider,
      Provider<PermissionProvider> permissionProvider) {
    return new LoginModule_ProvideRouterFactory(module, moduleComponentFinderProvider,
        moduleManagerProvider, dialogProvider, permissionProvider);
  }
}
