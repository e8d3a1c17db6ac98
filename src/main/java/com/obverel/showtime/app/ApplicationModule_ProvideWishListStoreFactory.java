/*
 * Supplies the WishListStore that the module's no-argument method builds. The module is fixed when
 * the factory is made.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.WishListStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for WishListStore, asking ApplicationModule.provideWishListStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideWishListStoreFactory implements Factory<WishListStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWishListStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WishListStore get() {
    // A null store from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWishListStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishListStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideWishListStoreFactory(module);
  }
}
