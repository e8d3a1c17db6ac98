/*
 * Sets the ThemeManager field of a SeatsPlaceGroupListViewImpl from a Provider, calling the
 * provider once for each injection.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatsPlaceGroupListViewImpl_MembersInjector
    implements MembersInjector<SeatsPlaceGroupListViewImpl> {
  /**
   * Supplies the value assigned on every injectMembers call; whether that is one shared instance
   * depends on the provider.
   */
  private final Provider<ThemeManager> mThemeManagerProvider;

  public SeatsPlaceGroupListViewImpl_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<SeatsPlaceGroupListViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new SeatsPlaceGroupListViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(SeatsPlaceGroupListViewImpl instance) {
    // Rejects a null target with NullPointerException before the provider is called; the static
    // injectMThemeManager below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(SeatsPlaceGroupListViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
