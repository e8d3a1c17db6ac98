/*
 * Sets the theme manager field of a MoreMenuListAdapter from a Provider. create wraps a provider
 * in an injector, and injectMembers rejects a null instance with NullPointerException. It then
 * takes a value from the provider on every call; the static helper does the same assignment
 * without the null check.
 */
package com.obverel.showtime.module.moremenu.view;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuListAdapter_MembersInjector
    implements MembersInjector<MoreMenuListAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public MoreMenuListAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<MoreMenuListAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new MoreMenuListAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(MoreMenuListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, which works only because mThemeManager is reachable from this package.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      MoreMenuListAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
