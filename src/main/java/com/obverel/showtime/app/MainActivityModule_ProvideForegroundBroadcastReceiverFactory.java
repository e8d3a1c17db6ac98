/*
 * Exposes MainActivityModule.provideForegroundBroadcastReceiver as a Factory; the receiver type
 * lives in this package, so no import is needed.
 */
package com.obverel.showtime.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ForegroundBroadcastReceiver, asking
 * MainActivityModule.provideForegroundBroadcastReceiver for one on every get(); caching is left to
 * the component.
 */
public final class MainActivityModule_ProvideForegroundBroadcastReceiverFactory implements Factory<ForegroundBroadcastReceiver> {
  /**
   * Assigned once in the constructor without a null check; a null module fails only when get()
   * calls through it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideForegroundBroadcastReceiverFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ForegroundBroadcastReceiver get() {
    // checkNotNull rejects a null result with a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(
        module.provideForegroundBroadcastReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForegroundBroadcastReceiver> create(MainActivityModule module) {
    return new MainActivityModule_ProvideForegroundBroadcastReceiverFactory(module);
  }
}
