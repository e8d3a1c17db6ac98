/*
 * Wraps MainActivityModule.providePermissionProvider as a Factory, keeping no state beyond the
 * module reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.misc.PermissionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PermissionProvider, asking MainActivityModule.providePermissionProvider for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvidePermissionProviderFactory implements Factory<PermissionProvider> {
  /**
   * Assigned once and never null-checked; a null module only fails, with a NullPointerException,
   * at get().
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvidePermissionProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * The module's value is returned unchanged; a null one is rejected with a NullPointerException.
   */
  @Override
  public PermissionProvider get() {
    return Preconditions.checkNotNull(
        module.providePermissionProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvidePermissionProviderFactory(module);
  }
}
