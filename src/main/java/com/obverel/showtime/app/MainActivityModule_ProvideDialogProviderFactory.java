/*
 * Exposes MainActivityModule.provideDialogProvider as a Factory, with the module reference as its
 * only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.misc.DialogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for DialogProvider, asking MainActivityModule.provideDialogProvider for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideDialogProviderFactory implements Factory<DialogProvider> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideDialogProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's value unchanged; a null value instead raises a NullPointerException
   * carrying the message below.
   */
  @Override
  public DialogProvider get() {
    return Preconditions.checkNotNull(
        module.provideDialogProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory<DialogProvider> so callers depend only
   * on the interface.
   */
  public static Factory<DialogProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvideDialogProviderFactory(module);
  }
}
