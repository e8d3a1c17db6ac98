/*
 * Builds a WishListManager from a WishListStore, a MetaData and a ContentStore, which are read
 * from their providers in that order on every get() and passed straight to the module. Because the
 * factory holds providers rather than values, it can be created before those dependencies exist;
 * they are needed only when get() runs.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.WishListStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for WishListManager, asking ApplicationModule.provideWishListManager for one on every
 * get() with the values of the given providers.
 */
public final class ApplicationModule_ProvideWishListManagerFactory implements Factory<WishListManager> {
  private final ApplicationModule module;

  private final Provider<WishListStore> wishListStoreProvider;

  private final Provider<MetaData> metaDataProvider;

  private final Provider<ContentStore> contentStoreProvider;

  public ApplicationModule_ProvideWishListManagerFactory(
      ApplicationModule module,
      Provider<WishListStore> wishListStoreProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.wishListStoreProvider = wishListStoreProvider;
    this.metaDataProvider = metaDataProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public WishListManager get() {
    // All three providers are asked on each call, before the module runs. A null manager throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWishListManager(
            wishListStoreProvider.get(),
            metaDataProvider.get(),
            contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishListManager> create(
      ApplicationModule module,
      Provider<WishListStore> wishListStoreProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProvideWishListManagerFactory(
        module,
        wishListStoreProvider,
        metaDataProvider,
        contentStoreProvider);
  }
}
