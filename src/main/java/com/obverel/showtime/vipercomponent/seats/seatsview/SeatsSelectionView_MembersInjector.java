/*
 * Sets the ThemeManager field of a SeatsSelectionView, or of any subclass, from a Provider,
 * calling the provider once for each injection.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatsSelectionView_MembersInjector
    implements MembersInjector<SeatsSelectionView> {
  /**
   * Source of the ThemeManager; whether injections share one instance depends on the provider.
   */
  private final Provider<ThemeManager> mThemeManagerProvider;

  public SeatsSelectionView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<SeatsSelectionView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new SeatsSelectionView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(SeatsSelectionView instance) {
    // A null target raises NullPointerException here, whereas the static injectMThemeManager makes
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(SeatsSelectionView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
