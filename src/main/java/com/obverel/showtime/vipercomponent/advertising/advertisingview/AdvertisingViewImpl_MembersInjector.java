/*
 * Assigns the theme manager and resource manager fields of an AdvertisingViewImpl from Dagger
 * providers. injectMembers sets both fields from the providers captured in the constructor, while
 * each static method sets a single field from a provider given by the caller. Values come from
 * get() at the moment of injection, not when the injector is created, so a provider that builds
 * new objects gives each injection its own.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvertisingViewImpl_MembersInjector implements MembersInjector<AdvertisingViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;
  private final Provider<ResourceManager> mResourceManagerProvider;

  public AdvertisingViewImpl_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<AdvertisingViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    return new AdvertisingViewImpl_MembersInjector(
        mThemeManagerProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(AdvertisingViewImpl instance) {
    // A null target throws before either provider is queried, so neither get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      AdvertisingViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMResourceManager(
      AdvertisingViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }
}
