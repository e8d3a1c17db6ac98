/*
 * Dagger members injector for CardAdapter that writes a WishListManager, a ResourceManager and a
 * ThemeManager, each taken from its own provider, into the adapter's package-visible fields.
 * injectMembers sets all three in one pass, while each static method sets a single field.
 */
package com.obverel.showtime.common.view.card;

import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardAdapter_MembersInjector implements MembersInjector<CardAdapter> {
  private final Provider<WishListManager> mWishListManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public CardAdapter_MembersInjector(
      Provider<WishListManager> mWishListManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    // Providers are only stored here; no instance is obtained until injection.
    this.mWishListManagerProvider = mWishListManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardAdapter> create(
      Provider<WishListManager> mWishListManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardAdapter_MembersInjector(
        mWishListManagerProvider, mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CardAdapter instance) {
    // A null adapter fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() from its provider, in the order wish list, resource, theme.
    instance.mWishListManager = mWishListManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * These static setters skip the null check and read the provider on each call.
   */
  public static void injectMWishListManager(
      CardAdapter instance, Provider<WishListManager> mWishListManagerProvider) {
    instance.mWishListManager = mWishListManagerProvider.get();
  }

  public static void injectMResourceManager(
      CardAdapter instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      CardAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
