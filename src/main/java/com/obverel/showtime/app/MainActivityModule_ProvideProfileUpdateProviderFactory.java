/*
 * Wraps MainActivityModule.provideProfileUpdateProvider as a Factory, holding only the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.misc.ProfileUpdateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ProfileUpdateProvider, asking MainActivityModule.provideProfileUpdateProvider for
 * one on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideProfileUpdateProviderFactory implements Factory<ProfileUpdateProvider> {
  /**
   * Never null-checked; a null module causes a NullPointerException at get(), not at construction.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideProfileUpdateProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's value unchanged; checkNotNull turns a null one into a
   * NullPointerException with the message below.
   */
  @Override
  public ProfileUpdateProvider get() {
    return Preconditions.checkNotNull(
        module.provideProfileUpdateProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileUpdateProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvideProfileUpdateProviderFactory(module);
  }
}
