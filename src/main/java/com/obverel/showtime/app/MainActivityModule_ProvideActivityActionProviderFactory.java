/*
 * Exposes MainActivityModule's ActivityActionProvider method as a Factory. The type is in this
 * package, so no import is needed.
 */
package com.obverel.showtime.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ActivityActionProvider, asking MainActivityModule.provideActivityActionProvider for
 * one on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideActivityActionProviderFactory implements Factory<ActivityActionProvider> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideActivityActionProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ActivityActionProvider get() {
    // A null provider from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideActivityActionProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityActionProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvideActivityActionProviderFactory(module);
  }
}
