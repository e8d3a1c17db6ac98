/*
 * Sets an InfoBarView's ThemeManager field from a Provider, asking the provider for a value on
 * each injection; whether that value is shared or fresh depends on the provider.
 */
package com.obverel.showtime.common.view.infobar;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoBarView_MembersInjector implements MembersInjector<InfoBarView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public InfoBarView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<InfoBarView> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new InfoBarView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(InfoBarView instance) {
    // A null target is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check, so a null instance fails on the
   * field write.
   */
  public static void injectMThemeManager(
      InfoBarView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
