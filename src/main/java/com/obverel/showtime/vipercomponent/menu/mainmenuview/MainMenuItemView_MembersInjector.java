/*
 * Dagger members injector for MainMenuItemView. On each injectMembers call it fills the one
 * injected field, mThemeManager, from a stored provider.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuItemView_MembersInjector
    implements MembersInjector<MainMenuItemView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public MainMenuItemView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<MainMenuItemView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new MainMenuItemView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(MainMenuItemView instance) {
    // A null view is rejected before the provider is called, while the static injectMThemeManager
    // below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      MainMenuItemView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
