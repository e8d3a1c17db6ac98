/*
 * Supplies the HistoryStore to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.HistoryStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for HistoryStore, asking ApplicationModule.provideHistoryStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideHistoryStoreFactory implements Factory<HistoryStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHistoryStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HistoryStore get() {
    // A null from provideHistoryStore makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideHistoryStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHistoryStoreFactory(module);
  }
}
