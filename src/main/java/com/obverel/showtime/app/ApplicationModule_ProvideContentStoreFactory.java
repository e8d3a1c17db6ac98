/*
 * Supplies the ContentStore to the dependency graph through the stored ApplicationModule; the
 * module method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.ContentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ContentStore, asking ApplicationModule.provideContentStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideContentStoreFactory implements Factory<ContentStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentStore get() {
    // A null from provideContentStore makes checkNotNull throw NullPointerException with this
    // message rather than return null.
    return Preconditions.checkNotNull(
        module.provideContentStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentStoreFactory(module);
  }
}
