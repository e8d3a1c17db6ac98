/*
 * Fills the three manager fields of a CardDetailViewImpl from Dagger Providers: analytics,
 * resources and theme. create and the constructor keep the Providers in the same order as their
 * parameters. injectMembers then calls get() on each Provider and assigns the fields in that
 * order. Each static inject method sets one field from a Provider passed per call. This lets a
 * caller fill or replace a single dependency without touching the other two.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailViewImpl_MembersInjector implements MembersInjector<CardDetailViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  /**
   * Parameter order matters: swapping two Providers of the same shape would compile only if their
   * types matched, and here each type differs, so a mix-up fails at compile time.
   */
  public CardDetailViewImpl_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardDetailViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardDetailViewImpl_MembersInjector(mAnalyticsManagerProvider, mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CardDetailViewImpl instance) {
    // The null check runs before any get() call, so a null target leaves all three Providers
    // unqueried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run analytics, then resource, then theme. If one Provider's get() throws, the
    // fields after it stay unset.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Sets only the analytics manager and leaves the resource and theme fields as they are.
   */
  public static void injectMAnalyticsManager(CardDetailViewImpl instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMResourceManager(CardDetailViewImpl instance,
      Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(CardDetailViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
