/*
 * Wraps MainActivityModule.provideTourListBuilder as a Factory, keeping no state beyond the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.tourlist.TourListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TourListBuilder, asking MainActivityModule.provideTourListBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideTourListBuilderFactory implements Factory<TourListBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideTourListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's builder unchanged; checkNotNull rejects a null one with a
   * NullPointerException.
   */
  @Override
  public TourListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideTourListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<TourListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideTourListBuilderFactory(module);
  }
}
