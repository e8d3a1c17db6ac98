/*
 * Supplies the MoreMenuConfig to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.moremenu.MoreMenuConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for MoreMenuConfig, asking ApplicationModule.provideMoreMenuConfig for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideMoreMenuConfigFactory implements Factory<MoreMenuConfig> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMoreMenuConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MoreMenuConfig get() {
    // A null from provideMoreMenuConfig makes checkNotNull throw NullPointerException with this
    // message, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideMoreMenuConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreMenuConfig> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMoreMenuConfigFactory(module);
  }
}
