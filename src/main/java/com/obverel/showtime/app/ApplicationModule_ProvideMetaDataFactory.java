/*
 * Supplies MetaData to the dependency graph through the stored ApplicationModule and refuses a
 * null result.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.metadata.MetaData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for MetaData, asking ApplicationModule.provideMetaData for one on every get(); caching
 * is left to the component.
 */
public final class ApplicationModule_ProvideMetaDataFactory implements Factory<MetaData> {
  /**
   * Not checked when set; a null module fails at the first get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideMetaDataFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MetaData get() {
    // checkNotNull throws NullPointerException with this message when provideMetaData returns
    // null.
    return Preconditions.checkNotNull(
        module.provideMetaData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetaData> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMetaDataFactory(module);
  }
}
