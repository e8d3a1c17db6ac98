/*
 * Puts a ThemeManager into a DateWidgetView's mThemeManager field, taking a new value from the
 * Provider on each call. The instance method throws NullPointerException for a null view, while
 * the static method does no such check.
 */
package com.obverel.showtime.common.widget.date;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateWidgetView_MembersInjector implements MembersInjector<DateWidgetView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public DateWidgetView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<DateWidgetView> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new DateWidgetView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(DateWidgetView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on the Provider, so whether views share one ThemeManager depends
    // on how that Provider is bound.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(DateWidgetView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
