/*
 * Exposes MainActivityModule.provideMoreMenuItemListBuilder as a Factory, keeping only the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for MoreMenuItemListBuilder, asking MainActivityModule.provideMoreMenuItemListBuilder
 * for one on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideMoreMenuItemListBuilderFactory implements Factory<MoreMenuItemListBuilder> {
  /**
   * Set in the constructor and never null-checked; a null module fails with a NullPointerException
   * at get(), not earlier.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideMoreMenuItemListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module is rejected with a NullPointerException carrying the message
   * below.
   */
  @Override
  public MoreMenuItemListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideMoreMenuItemListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreMenuItemListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideMoreMenuItemListBuilderFactory(module);
  }
}
