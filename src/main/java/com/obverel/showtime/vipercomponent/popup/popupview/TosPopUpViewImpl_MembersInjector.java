/*
 * Fills the ResourceManager and ThemeManager fields of a TosPopUpViewImpl from two Providers.
 * injectMembers sets both fields from the providers kept at construction, while the static
 * injectMResourceManager and injectMThemeManager each set one field from a provider passed in.
 * Each call asks its provider anew, so the provider's scope decides sharing.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TosPopUpViewImpl_MembersInjector implements MembersInjector<TosPopUpViewImpl> {
  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public TosPopUpViewImpl_MembersInjector(Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<TosPopUpViewImpl> create(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new TosPopUpViewImpl_MembersInjector(mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(TosPopUpViewImpl instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The resource field is set before the theme field, so a failing theme provider leaves the
    // resource field already assigned.
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMResourceManager(TosPopUpViewImpl instance,
      Provider<ResourceManager> mResourceManagerProvider) {
    // This setter skips the null check that injectMembers performs.
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(TosPopUpViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
