/*
 * Dagger members injector for MapViewImpl. It holds one provider for each injected field, and
 * injectMembers assigns mAnalyticsManager and mThemeManager from whatever each provider's get()
 * returns. The static create factory builds the injector from the two providers. The two static
 * per-field methods set a single field from a given provider without needing an injector instance.
 */
package com.obverel.showtime.module.map.view;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapViewImpl_MembersInjector implements MembersInjector<MapViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public MapViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<MapViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new MapViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(MapViewImpl instance) {
    // A null instance fails at once with a NullPointerException, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      MapViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(
      MapViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
