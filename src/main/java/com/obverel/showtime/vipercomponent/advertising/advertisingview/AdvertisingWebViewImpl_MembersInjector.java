/*
 * Sets the single theme manager field of an AdvertisingWebViewImpl from a Dagger provider, either
 * through injectMembers with the provider captured at construction or through the static helper
 * with a provider the caller supplies; get() is called each time the field is assigned.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvertisingWebViewImpl_MembersInjector implements MembersInjector<AdvertisingWebViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public AdvertisingWebViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<AdvertisingWebViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new AdvertisingWebViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(AdvertisingWebViewImpl instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      AdvertisingWebViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
