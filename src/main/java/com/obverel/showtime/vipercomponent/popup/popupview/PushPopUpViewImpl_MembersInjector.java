/*
 * Fills the AnalyticsManager and ThemeManager fields of a PushPopUpViewImpl from two Providers.
 * injectMembers sets both fields using the providers kept from construction, while the static
 * injectMAnalyticsManager and injectMThemeManager set one field each from a provider passed in.
 * get() is called for every injection, so the provider's scope decides whether instances are
 * shared.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushPopUpViewImpl_MembersInjector implements MembersInjector<PushPopUpViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public PushPopUpViewImpl_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<PushPopUpViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new PushPopUpViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(PushPopUpViewImpl instance) {
    // A null instance throws a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Analytics comes first, so a failure in the theme provider leaves only the analytics field
    // assigned.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMAnalyticsManager(PushPopUpViewImpl instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Unlike injectMembers, the static setters do not check the instance for null.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(PushPopUpViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
