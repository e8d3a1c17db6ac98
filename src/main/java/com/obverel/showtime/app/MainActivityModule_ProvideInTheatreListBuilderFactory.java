/*
 * Exposes MainActivityModule.provideInTheatreListBuilder as a Factory whose only state is the
 * module reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for InTheatreListBuilder, asking MainActivityModule.provideInTheatreListBuilder for one
 * on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideInTheatreListBuilderFactory implements Factory<InTheatreListBuilder> {
  /**
   * Never null-checked; a null module causes a NullPointerException at get(), not at construction.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideInTheatreListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null result from the module method is turned into a NullPointerException with the message
   * below.
   */
  @Override
  public InTheatreListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideInTheatreListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InTheatreListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideInTheatreListBuilderFactory(module);
  }
}
