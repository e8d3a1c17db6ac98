/*
 * Exposes MainActivityModule.provideTimedReviewBuilder as a Factory of TimedActionBuilder; the
 * method and the produced type are named differently.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.timedaction.TimedActionBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TimedActionBuilder, asking MainActivityModule.provideTimedReviewBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideTimedReviewBuilderFactory implements Factory<TimedActionBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideTimedReviewBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Whatever the module returns is passed back unchanged unless null, which checkNotNull turns
   * into a NullPointerException.
   */
  @Override
  public TimedActionBuilder get() {
    return Preconditions.checkNotNull(
        module.provideTimedReviewBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<TimedActionBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideTimedReviewBuilderFactory(module);
  }
}
