/*
 * Fills the ThemeManager field of a GroupWidgetView from a Provider, calling get once for each
 * injection. injectMembers rejects a null instance with a NullPointerException; the static
 * injectMThemeManager makes the same assignment without that check.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupWidgetView_MembersInjector implements MembersInjector<GroupWidgetView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public GroupWidgetView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<GroupWidgetView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new GroupWidgetView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(GroupWidgetView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      GroupWidgetView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
