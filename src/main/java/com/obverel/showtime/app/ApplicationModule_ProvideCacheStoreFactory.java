/*
 * Supplies the CacheStore to the dependency graph through the stored ApplicationModule and refuses
 * a null result.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CacheStore, asking ApplicationModule.provideCacheStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideCacheStoreFactory implements Factory<CacheStore> {
  /**
   * Not null-checked on construction; a null module fails at the first get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideCacheStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CacheStore get() {
    // A null from provideCacheStore makes checkNotNull throw NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideCacheStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCacheStoreFactory(module);
  }
}
