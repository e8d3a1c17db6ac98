/*
 * A Dagger members injector that sets ListMapChoiceAdapter's mThemeManager field from a Provider.
 * injectMembers rejects a null instance with NullPointerException. The static injectMThemeManager
 * sets the same field without that check.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMapChoiceAdapter_MembersInjector implements MembersInjector<ListMapChoiceAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ListMapChoiceAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(ListMapChoiceAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment requires mThemeManager to be non-private and reachable from this package.
    // get is called on every injection.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<ListMapChoiceAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ListMapChoiceAdapter_MembersInjector(mThemeManagerProvider);
  }

  public static void injectMThemeManager(
      ListMapChoiceAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
