/*
 * A Dagger members injector that fills ListMapChoiceViewImpl's mThemeManager from a Provider.
 * injectMembers throws NullPointerException on a null fragment before assigning. The static
 * injectMThemeManager does the same assignment without the null check.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMapChoiceViewImpl_MembersInjector implements MembersInjector<ListMapChoiceViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ListMapChoiceViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(ListMapChoiceViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so injecting twice replaces the field with whatever the
    // provider returns then.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<ListMapChoiceViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ListMapChoiceViewImpl_MembersInjector(mThemeManagerProvider);
  }

  public static void injectMThemeManager(
      ListMapChoiceViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
