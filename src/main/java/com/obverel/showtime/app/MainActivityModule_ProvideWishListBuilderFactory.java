/*
 * Exposes MainActivityModule.provideWishListBuilder as a Factory with the module reference as its
 * only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.wishlist.builder.WishListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WishListBuilder, asking MainActivityModule.provideWishListBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideWishListBuilderFactory implements Factory<WishListBuilder> {
  /**
   * Set in the constructor without a null check; a null module fails only when get() calls through
   * it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideWishListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module is rejected with a NullPointerException carrying the message
   * below.
   */
  @Override
  public WishListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideWishListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideWishListBuilderFactory(module);
  }
}
