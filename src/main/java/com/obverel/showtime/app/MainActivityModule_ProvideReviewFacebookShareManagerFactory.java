/*
 * Exposes MainActivityModule.provideReviewFacebookShareManager as a Factory with the module
 * reference as its only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ReviewFacebookShareManager, asking
 * MainActivityModule.provideReviewFacebookShareManager for one on every get(); caching is left to
 * the component.
 */
public final class MainActivityModule_ProvideReviewFacebookShareManagerFactory implements Factory<ReviewFacebookShareManager> {
  /**
   * Assigned once without a null check; a null module fails with a NullPointerException only when
   * get() calls through it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideReviewFacebookShareManagerFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * The non-null check runs on each call, so a module returning null makes every get() throw a
   * NullPointerException.
   */
  @Override
  public ReviewFacebookShareManager get() {
    return Preconditions.checkNotNull(
        module.provideReviewFacebookShareManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReviewFacebookShareManager> create(MainActivityModule module) {
    return new MainActivityModule_ProvideReviewFacebookShareManagerFactory(module);
  }
}
