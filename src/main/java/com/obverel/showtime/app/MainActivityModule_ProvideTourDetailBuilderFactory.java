/*
 * Exposes MainActivityModule.provideTourDetailBuilder as a Factory whose only state is the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.tourdetail.builder.TourDetailBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TourDetailBuilder, asking MainActivityModule.provideTourDetailBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideTourDetailBuilderFactory implements Factory<TourDetailBuilder> {
  /**
   * Assigned once and never null-checked; a null module only fails, with a NullPointerException,
   * at get().
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideTourDetailBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module becomes a NullPointerException instead of being returned.
   */
  @Override
  public TourDetailBuilder get() {
    return Preconditions.checkNotNull(
        module.provideTourDetailBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TourDetailBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideTourDetailBuilderFactory(module);
  }
}
