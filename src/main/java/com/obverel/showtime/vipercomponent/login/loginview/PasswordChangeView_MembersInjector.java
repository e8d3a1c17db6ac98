/*
 * Fills the theme manager and resource manager fields of PasswordChangeView from two providers.
 * injectMembers rejects a null target and assigns both fields, calling get on each provider once
 * per call, while each static method sets one field. These direct writes compile only because the
 * fields are package-private.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordChangeView_MembersInjector implements MembersInjector<PasswordChangeView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  public PasswordChangeView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<PasswordChangeView> create(
      Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    return new PasswordChangeView_MembersInjector(mThemeManagerProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(PasswordChangeView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  /**
   * Used on its own, this sets only the theme manager and leaves the resource manager as it was.
   */
  public static void injectMThemeManager(PasswordChangeView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMResourceManager(PasswordChangeView instance,
      Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }
}
