/*
 * Dagger members injector for GalleryView: it holds a ThemeManager provider and writes the
 * instance obtained from it into the view's mThemeManager field.
 */
package com.obverel.showtime.common.view;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryView_MembersInjector implements MembersInjector<GalleryView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public GalleryView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<GalleryView> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new GalleryView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(GalleryView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on the provider again for each injection; whether that yields a shared
    // ThemeManager depends on the provider's binding.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Same assignment as injectMembers, minus the null check.
   */
  public static void injectMThemeManager(
      GalleryView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
