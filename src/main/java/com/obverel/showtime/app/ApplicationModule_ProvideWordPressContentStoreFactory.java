/*
 * Exposes the module's no-argument WordPressContentStore method as a Factory, and calls it again
 * on each get() with no other inputs.
 */
package com.obverel.showtime.app;

import com.obverel.wordpress.store.WordPressContentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WordPressContentStore, asking ApplicationModule.provideWordPressContentStore for one
 * on every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideWordPressContentStoreFactory implements Factory<WordPressContentStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWordPressContentStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WordPressContentStore get() {
    // Unlike the content manager factory, this one does reject null: a null store throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWordPressContentStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WordPressContentStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideWordPressContentStoreFactory(module);
  }
}
