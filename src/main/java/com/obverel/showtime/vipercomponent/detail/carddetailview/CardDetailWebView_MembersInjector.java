/*
 * Injects a ThemeManager into a CardDetailWebView's mThemeManager field from a Dagger Provider.
 * injectMembers uses the Provider kept since construction. The static injectMThemeManager uses one
 * passed per call. Each call queries the Provider afresh.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailWebView_MembersInjector implements MembersInjector<CardDetailWebView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public CardDetailWebView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardDetailWebView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardDetailWebView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CardDetailWebView instance) {
    // A null fragment is rejected before the Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(CardDetailWebView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
