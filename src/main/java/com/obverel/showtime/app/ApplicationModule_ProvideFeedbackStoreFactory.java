/*
 * Supplies the FeedbackStore to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.FeedbackStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for FeedbackStore, asking ApplicationModule.provideFeedbackStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideFeedbackStoreFactory implements Factory<FeedbackStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFeedbackStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FeedbackStore get() {
    // checkNotNull throws NullPointerException with this message when provideFeedbackStore returns
    // null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideFeedbackStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFeedbackStoreFactory(module);
  }
}
