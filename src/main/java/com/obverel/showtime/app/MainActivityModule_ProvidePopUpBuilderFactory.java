/*
 * Exposes MainActivityModule.providePopUpBuilder as a Factory of PushPopUpBuilder; the method and
 * the produced type are named differently.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.pushpopup.builder.PushPopUpBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PushPopUpBuilder, asking MainActivityModule.providePopUpBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvidePopUpBuilderFactory implements Factory<PushPopUpBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvidePopUpBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module is rejected with a NullPointerException carrying the message
   * below.
   */
  @Override
  public PushPopUpBuilder get() {
    return Preconditions.checkNotNull(
        module.providePopUpBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<PushPopUpBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvidePopUpBuilderFactory(module);
  }
}
