/*
 * Injects a ThemeManager into a CardDetailPagerAdapter's mThemeManager field from a Dagger
 * Provider. injectMembers uses the Provider held since construction. The static
 * injectMThemeManager sets the same field from a Provider passed per call. Each injection calls
 * get() again.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailPagerAdapter_MembersInjector implements MembersInjector<CardDetailPagerAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public CardDetailPagerAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardDetailPagerAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardDetailPagerAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CardDetailPagerAdapter instance) {
    // A null adapter is rejected with a NullPointerException before any Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      CardDetailPagerAdapter instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
