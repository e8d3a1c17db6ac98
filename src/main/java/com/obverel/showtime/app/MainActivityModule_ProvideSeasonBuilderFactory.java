/*
 * Wraps MainActivityModule.provideSeasonBuilder as a Factory whose only state is the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.season.builder.SeasonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SeasonBuilder, asking MainActivityModule.provideSeasonBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideSeasonBuilderFactory implements Factory<SeasonBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideSeasonBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's builder unchanged; a null one is rejected with a NullPointerException and
   * the message below.
   */
  @Override
  public SeasonBuilder get() {
    return Preconditions.checkNotNull(
        module.provideSeasonBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<SeasonBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideSeasonBuilderFactory(module);
  }
}
