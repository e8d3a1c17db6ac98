/*
 * Fills the four @Inject fields of CardListPresenterImpl from Dagger Providers: interactor, wish
 * list manager, view model factory and cache store. injectMembers sets all four in one call, while
 * the static inject methods each set one field. It assigns the package-private fields directly,
 * which works because it shares the presenter's package.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter;

import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardListPresenterImpl_MembersInjector
    implements MembersInjector<CardListPresenterImpl> {
  /**
   * Each provider's get() is called once per injection, so whether the presenter receives a shared
   * or a fresh instance depends on how the binding is scoped.
   */
  private final Provider<CardListInteractor> mInteractorProvider;

  private final Provider<WishListManager> mWishListManagerProvider;

  private final Provider<CardListViewModelFactory> mViewModelFactoryProvider;

  private final Provider<CacheStore> mContentCacheStoreProvider;

  /**
   * Stores the four providers without calling them; nothing is resolved until injectMembers runs.
   */
  public CardListPresenterImpl_MembersInjector(
      Provider<CardListInteractor> mInteractorProvider,
      Provider<WishListManager> mWishListManagerProvider,
      Provider<CardListViewModelFactory> mViewModelFactoryProvider,
      Provider<CacheStore> mContentCacheStoreProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mWishListManagerProvider = mWishListManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mContentCacheStoreProvider = mContentCacheStoreProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<CardListPresenterImpl> create(
      Provider<CardListInteractor> mInteractorProvider,
      Provider<WishListManager> mWishListManagerProvider,
      Provider<CardListViewModelFactory> mViewModelFactoryProvider,
      Provider<CacheStore> mContentCacheStoreProvider) {
    return new CardListPresenterImpl_MembersInjector(
        mInteractorProvider,
        mWishListManagerProvider,
        mViewModelFactoryProvider,
        mContentCacheStoreProvider);
  }

  /**
   * Overwrites all four fields, including any already set; a null instance throws
   * NullPointerException before any provider is called.
   */
  @Override
  public void injectMembers(CardListPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInteractor = mInteractorProvider.get();
    instance.mWishListManager = mWishListManagerProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mContentCacheStore = mContentCacheStoreProvider.get();
  }

  /**
   * Sets only mInteractor, calling get() on the provider once; the three methods below do the same
   * for their own fields.
   */
  public static void injectMInteractor(
      CardListPresenterImpl instance, Provider<CardListInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMWishListManager(
      CardListPresenterImpl instance, Provider<WishListManager> mWishListManagerProvider) {
    instance.mWishListManager = mWishListManagerProvider.get();
  }

  public static void injectMViewModelFactory(
      CardListPresenterImpl instance, Provider<CardListViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMContentCacheStore(
      CardListPresenterImpl instance, Provider<CacheStore> mContentCacheStoreProvider) {
    instance.mContentCacheStore = mContentCacheStoreProvider.get();
  }
}
