/*
 * Dagger members injector that fills the three @Inject fields of the season choice fragment from
 * providers, calling get() on each provider once per injection. injectMembers rejects a null
 * fragment and sets all three fields, while each static inject method sets one field from the
 * provider it is given. create builds the injector from the same three providers.
 */
package com.obverel.showtime.vipercomponent.season.seasonview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonChoiceViewImpl_MembersInjector implements MembersInjector<SeasonChoiceViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public SeasonChoiceViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(SeasonChoiceViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct assignments depend on the fields being package-private and on this class
    // sharing their package.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<SeasonChoiceViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new SeasonChoiceViewImpl_MembersInjector(
        mAnalyticsManagerProvider, mResourceManagerProvider, mThemeManagerProvider);
  }

  public static void injectMAnalyticsManager(
      SeasonChoiceViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMResourceManager(
      SeasonChoiceViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      SeasonChoiceViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
