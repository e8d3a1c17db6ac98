/*
 * A Dagger members injector that gives ListMapInfoWindowAdapter its mThemeManager from a Provider.
 * A null target is rejected with NullPointerException in injectMembers. The static helper assigns
 * the field directly, without that check.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMapInfoWindowAdapter_MembersInjector implements MembersInjector<ListMapInfoWindowAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ListMapInfoWindowAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(ListMapInfoWindowAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay non-private for this assignment to compile.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<ListMapInfoWindowAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ListMapInfoWindowAdapter_MembersInjector(mThemeManagerProvider);
  }

  /**
   * Unlike injectMembers, this does not check for null, and a null instance fails on the
   * assignment instead.
   */
  public static void injectMThemeManager(
      ListMapInfoWindowAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
