/*
 * Exposes MainActivityModule.provideLocationProviderChangeReceiver as a Factory; the module
 * reference is the only state, so get() asks the module on every call.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.service.location.LocationProviderChangeReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for LocationProviderChangeReceiver, asking
 * MainActivityModule.provideLocationProviderChangeReceiver for one on every get(); caching is left
 * to the component.
 */
public final class MainActivityModule_ProvideLocationProviderChangeReceiverFactory implements Factory<LocationProviderChangeReceiver> {
  /**
   * Assigned once without a null check; a null module only fails, with a NullPointerException,
   * when get() calls through it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideLocationProviderChangeReceiverFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null receiver from the module is turned into a NullPointerException rather than returned.
   */
  @Override
  public LocationProviderChangeReceiver get() {
    return Preconditions.checkNotNull(
        module.provideLocationProviderChangeReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationProviderChangeReceiver> create(MainActivityModule module) {
    return new MainActivityModule_ProvideLocationProviderChangeReceiverFactory(module);
  }
}
