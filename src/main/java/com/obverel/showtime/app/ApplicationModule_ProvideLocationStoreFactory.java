/*
 * Supplies the LocationStore to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.LocationStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for LocationStore, asking ApplicationModule.provideLocationStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideLocationStoreFactory implements Factory<LocationStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationStore get() {
    // A null from provideLocationStore makes checkNotNull throw NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideLocationStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationStoreFactory(module);
  }
}
