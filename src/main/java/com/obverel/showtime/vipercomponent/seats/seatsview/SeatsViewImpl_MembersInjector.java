/*
 * Fills the seats fragment's theme manager field from a Provider, calling get() on each injection.
 * injectMembers rejects a null target with a NullPointerException, while the static
 * injectMThemeManager assigns without that check.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatsViewImpl_MembersInjector implements MembersInjector<SeatsViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public SeatsViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(SeatsViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a shared instance or a new one depends on the provider passed in.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<SeatsViewImpl> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new SeatsViewImpl_MembersInjector(mThemeManagerProvider);
  }

  public static void injectMThemeManager(SeatsViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
