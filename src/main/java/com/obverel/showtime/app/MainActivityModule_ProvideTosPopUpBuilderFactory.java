/*
 * Wraps MainActivityModule.provideTosPopUpBuilder as a Factory with the module reference as its
 * only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TosPopUpBuilder, asking MainActivityModule.provideTosPopUpBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideTosPopUpBuilderFactory implements Factory<TosPopUpBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideTosPopUpBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again; a null builder is rejected with a NullPointerException
   * carrying the message below.
   */
  @Override
  public TosPopUpBuilder get() {
    return Preconditions.checkNotNull(
        module.provideTosPopUpBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<TosPopUpBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideTosPopUpBuilderFactory(module);
  }
}
