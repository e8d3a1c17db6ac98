/*
 * Sets the single theme manager field of a TimedActionViewImpl from Provider.get(). The instance
 * method injectMembers uses the Provider stored at construction and refuses a null target. The
 * static injectMThemeManager takes the Provider as an argument and does no null check, so a null
 * instance fails on the field assignment instead.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimedActionViewImpl_MembersInjector implements MembersInjector<TimedActionViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public TimedActionViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<TimedActionViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new TimedActionViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(TimedActionViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(TimedActionViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
