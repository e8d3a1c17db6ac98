/*
 * Builds ListMapRouter instances by forwarding to ListMapModule.provideRouter. The module and five
 * providers are captured once, through the constructor or create. Each get call pulls one value
 * from every provider, in the module method's parameter order, and passes them straight through.
 * The result is guarded against null. No instance is kept, so each get call invokes the module
 * method anew.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ListMapModule_ProvideRouterFactory implements Factory<ListMapRouter> {
  /**
   * The module whose provideRouter supplies the router. It is held for the life of this factory.
   */
  private final ListMapModule module;

  private final Provider<ModuleComponentFinder> moduleComponentFinderProvider;

  private final Provider<ModuleManager> moduleManagerProvider;

  private final Provider<ListMapBuilder> listMapBuilderProvider;

  private final Provider<ActivityActionProvider> actionProvider;

  private final Provider<PermissionProvider> permissionProvider;

  public ListMapModule_ProvideRouterFactory(ListMapModule module,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<ListMapBuilder> listMapBuilderProvider,
      Provider<ActivityActionProvider> actionProvider,
      Provider<PermissionProvider> permissionProvider) {
    this.module = module;
    this.moduleComponentFinderProvider = moduleComponentFinderProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.listMapBuilderProvider = listMapBuilderProvider;
    this.actionProvider = actionProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public ListMapRouter get() {
    // All five providers are queried on every call, so each dependency must be resolvable whenever
    // a router is requested. A null router from the module makes checkNotNull throw a
    // NullPointerException carrying this message, instead of leaking null to the caller.
    return Preconditions.checkNotNull(
        module.provideRouter(
            moduleComponentFinderProvider.get(),
            moduleManagerProvider.get(),
            listMapBuilderProvider.get(),
            actionProvider.get(),
            permissionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it returns the Factory interface rather than the
   * concrete class.
   */
  public static Factory<ListMapRouter> create(ListMapModule module,
      Provider<ModuleComponentFinder> moduleComponentFinderProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<ListMapBuilder> listMapBuilderProvider,
      Provider<ActivityActionProvider> actionProvider,
      Provider<PermissionProvider> permissionProvider) {
    return new ListMapModule_ProvideRouterFactory(module, moduleComponentFinderProvider, moduleManagerProvider, listMapBuilderProvider, actionProvider, permissionProvider);
  }
}
