/*
 * Fills the theme manager field of a booking summary view by asking a provider for an instance
 * each time it injects. The create factory and the constructor only store the provider.
 * injectMembers rejects a null target with a NullPointerException, while the static
 * injectMThemeManager writes the field directly without that check.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatsBookingSummaryViewImpl_MembersInjector
    implements MembersInjector<SeatsBookingSummaryViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public SeatsBookingSummaryViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<SeatsBookingSummaryViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new SeatsBookingSummaryViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(SeatsBookingSummaryViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      SeatsBookingSummaryViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
