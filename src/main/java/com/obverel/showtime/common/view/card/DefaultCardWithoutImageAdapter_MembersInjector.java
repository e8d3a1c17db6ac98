/*
 * Supplies the theme manager to a DefaultCardWithoutImageAdapter through Dagger's MembersInjector,
 * reading it from the provider on each injection.
 */
package com.obverel.showtime.common.view.card;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultCardWithoutImageAdapter_MembersInjector
    implements MembersInjector<DefaultCardWithoutImageAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public DefaultCardWithoutImageAdapter_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<DefaultCardWithoutImageAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new DefaultCardWithoutImageAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(DefaultCardWithoutImageAdapter instance) {
    // Rejects a null target with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Static form of the same assignment; it takes its provider on each call and does no null check
   * on the instance.
   */
  public static void injectMThemeManager(
      DefaultCardWithoutImageAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
