/*
 * Wraps MainActivityModule.provideListMapBuilder as a Factory, keeping no state beyond the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.listmap.builder.ListMapBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ListMapBuilder, asking MainActivityModule.provideListMapBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideListMapBuilderFactory implements Factory<ListMapBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideListMapBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's value as is; a null one is rejected with a NullPointerException carrying
   * the message below.
   */
  @Override
  public ListMapBuilder get() {
    return Preconditions.checkNotNull(
        module.provideListMapBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<ListMapBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideListMapBuilderFactory(module);
  }
}
