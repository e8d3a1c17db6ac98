/*
 * Sets the analytics and theme manager fields of a MoreMenuViewImpl from two providers. create
 * only wraps the providers. injectMembers throws NullPointerException for a null instance, then
 * takes one value from each provider, analytics first, on every call. The two static helpers each
 * assign one field with no null check, for callers that set a single field.
 */
package com.obverel.showtime.module.moremenu.view;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuViewImpl_MembersInjector implements MembersInjector<MoreMenuViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public MoreMenuViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<MoreMenuViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new MoreMenuViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(MoreMenuViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private fields directly, which compiles only because the injector sits in
    // the fragment's package.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      MoreMenuViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(
      MoreMenuViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
