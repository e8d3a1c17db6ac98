/*
 * Wraps MainActivityModule.provideReviewBuilder as a Factory, keeping no state beyond the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.review.ReviewBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ReviewBuilder, asking MainActivityModule.provideReviewBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideReviewBuilderFactory implements Factory<ReviewBuilder> {
  /**
   * Set once and never null-checked; a null module fails only at get().
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideReviewBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module becomes a NullPointerException carrying the message below.
   */
  @Override
  public ReviewBuilder get() {
    return Preconditions.checkNotNull(
        module.provideReviewBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<ReviewBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideReviewBuilderFactory(module);
  }
}
