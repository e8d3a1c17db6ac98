/*
 * Fills the four manager fields of a CardListViewImpl from Dagger providers. The injector keeps
 * one provider per field and is built through create. injectMembers asks each provider for a value
 * and writes it straight into the view's field, in the order analytics, wish list, resource,
 * theme. The static inject methods each set a single field from a given provider. Whether a get
 * call returns a fresh or a shared instance depends on how that binding is scoped.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CardListViewImpl_MembersInjector implements MembersInjector<CardListViewImpl> {
  /**
   * Providers are held rather than values, so nothing is resolved until an inject method runs.
   */
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<WishListManager> mWishListManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public CardListViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<WishListManager> mWishListManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mWishListManagerProvider = mWishListManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardListViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<WishListManager> mWishListManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardListViewImpl_MembersInjector(
        mAnalyticsManagerProvider,
        mWishListManagerProvider,
        mResourceManagerProvider,
        mThemeManagerProvider);
  }

  /**
   * Rejects a null view before any provider is asked for a value.
   */
  @Override
  public void injectMembers(CardListViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mWishListManager = mWishListManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * These do not check instance for null; with a null instance the provider's get still runs, and
   * only the field write then throws.
   */
  public static void injectMAnalyticsManager(
      CardListViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMWishListManager(
      CardListViewImpl instance, Provider<WishListManager> mWishListManagerProvider) {
    instance.mWishListManager = mWishListManagerProvider.get();
  }

  public static void injectMResourceManager(
      CardListViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      CardListViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
