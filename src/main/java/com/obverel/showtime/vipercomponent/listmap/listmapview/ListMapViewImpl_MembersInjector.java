/*
 * A Dagger members injector for ListMapViewImpl that fills two fields, mAnalyticsManager and
 * mThemeManager, each from its own Provider. injectMembers rejects a null instance with
 * NullPointerException before touching either field. The static helpers set one field each and
 * skip that check.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMapViewImpl_MembersInjector implements MembersInjector<ListMapViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public ListMapViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(ListMapViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Analytics is assigned before the theme. If the analytics provider throws, mThemeManager is
    // left unset.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<ListMapViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ListMapViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  /**
   * Sets only mAnalyticsManager, leaving mThemeManager as it was. Unlike injectMembers, it has no
   * null check on the instance.
   */
  public static void injectMAnalyticsManager(
      ListMapViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(
      ListMapViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
