/*
 * Puts a ThemeManager into an ExpandableWidgetView's mThemeManager field, taking a new value from
 * the Provider on each call. The instance method throws NullPointerException for a null view,
 * while the static method does no such check.
 */
package com.obverel.showtime.common.widget.expandable;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandableWidgetView_MembersInjector implements MembersInjector<ExpandableWidgetView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ExpandableWidgetView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ExpandableWidgetView> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new ExpandableWidgetView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ExpandableWidgetView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the Provider, so whether views share one ThemeManager depends
    // on how that Provider is bound.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      ExpandableWidgetView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
