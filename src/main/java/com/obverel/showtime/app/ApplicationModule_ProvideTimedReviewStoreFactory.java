/*
 * Hands out the TimedReviewStore that the module's no-argument method returns, and calls that
 * method again on each get().
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.TimedReviewStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TimedReviewStore, asking ApplicationModule.provideTimedReviewStore for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideTimedReviewStoreFactory implements Factory<TimedReviewStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTimedReviewStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TimedReviewStore get() {
    // A null result is never passed on; checkNotNull throws NullPointerException with the message
    // below instead.
    return Preconditions.checkNotNull(
        module.provideTimedReviewStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimedReviewStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTimedReviewStoreFactory(module);
  }
}
