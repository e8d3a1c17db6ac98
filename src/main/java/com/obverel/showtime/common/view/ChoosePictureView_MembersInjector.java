/*
 * Dagger members injector that fills the package-visible mThemeManager field of a
 * ChoosePictureView from a ThemeManager provider.
 */
package com.obverel.showtime.common.view;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoosePictureView_MembersInjector implements MembersInjector<ChoosePictureView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ChoosePictureView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ChoosePictureView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ChoosePictureView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ChoosePictureView instance) {
    // Null instances are rejected with an explicit exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Static variant that sets the same field without the null check, taking the provider per call.
   */
  public static void injectMThemeManager(
      ChoosePictureView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
