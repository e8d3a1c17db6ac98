/*
 * Exposes MainActivityModule.providePictureProvider as a Factory whose only state is the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.misc.PictureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PictureProvider, asking MainActivityModule.providePictureProvider for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvidePictureProviderFactory implements Factory<PictureProvider> {
  private final MainActivityModule module;

  public MainActivityModule_ProvidePictureProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * The check runs on every call, so each get() that sees null from the module throws a
   * NullPointerException.
   */
  @Override
  public PictureProvider get() {
    return Preconditions.checkNotNull(
        module.providePictureProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<PictureProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvidePictureProviderFactory(module);
  }
}
