/*
 * Supplies the RegionTransitionManager to the dependency graph through the stored
 * ApplicationModule, whose method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.location.RegionTransitionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for RegionTransitionManager, asking ApplicationModule.provideRegionTransitionManager for
 * one on every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideRegionTransitionManagerFactory implements Factory<RegionTransitionManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRegionTransitionManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RegionTransitionManager get() {
    // A null from provideRegionTransitionManager makes checkNotNull throw NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideRegionTransitionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the module is not null-checked here, so a null one fails only
   * at get().
   */
  public static Factory<RegionTransitionManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRegionTransitionManagerFactory(module);
  }
}
