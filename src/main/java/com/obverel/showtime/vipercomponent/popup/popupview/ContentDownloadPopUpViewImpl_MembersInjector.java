/*
 * Fills the ThemeManager field of a ContentDownloadPopUpViewImpl from a Provider. injectMembers
 * does this for any instance passed in, using the provider given at construction, while the static
 * injectMThemeManager takes the provider as an argument.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDownloadPopUpViewImpl_MembersInjector implements MembersInjector<ContentDownloadPopUpViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ContentDownloadPopUpViewImpl_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ContentDownloadPopUpViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ContentDownloadPopUpViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ContentDownloadPopUpViewImpl instance) {
    // A null target throws a NullPointerException before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this method does no null check on the instance.
   */
  public static void injectMThemeManager(
      ContentDownloadPopUpViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
