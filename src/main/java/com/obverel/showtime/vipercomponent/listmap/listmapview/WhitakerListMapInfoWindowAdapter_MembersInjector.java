/*
 * A Dagger members injector that sets mThemeManager on WhitakerListMapInfoWindowAdapter from a
 * Provider. injectMembers throws NullPointerException for a null adapter. The static
 * injectMThemeManager writes the same field without checking.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhitakerListMapInfoWindowAdapter_MembersInjector implements MembersInjector<WhitakerListMapInfoWindowAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public WhitakerListMapInfoWindowAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(WhitakerListMapInfoWindowAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, and the field must be non-private for this direct write.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<WhitakerListMapInfoWindowAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new WhitakerListMapInfoWindowAdapter_MembersInjector(mThemeManagerProvider);
  }

  /**
   * This helper skips the null check, so a null instance fails on the field assignment itself.
   */
  public static void injectMThemeManager(
      WhitakerListMapInfoWindowAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
