/*
 * Supplies the FileStore to the dependency graph through the stored ApplicationModule and refuses
 * a null result.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.FileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for FileStore, asking ApplicationModule.provideFileStore for one on every get(); caching
 * is left to the component.
 */
public final class ApplicationModule_ProvideFileStoreFactory implements Factory<FileStore> {
  /**
   * Not checked when set; a null module fails at the first get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideFileStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FileStore get() {
    // checkNotNull throws NullPointerException with this message when provideFileStore returns
    // null.
    return Preconditions.checkNotNull(
        module.provideFileStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFileStoreFactory(module);
  }
}
