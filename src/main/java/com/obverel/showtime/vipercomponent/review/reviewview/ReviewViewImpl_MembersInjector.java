/*
 * Fills the mThemeManager field of a ReviewViewImpl from a Dagger Provider. injectMembers throws
 * NullPointerException for a null instance, while the static injectMThemeManager assigns from
 * whatever provider it is passed.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewViewImpl_MembersInjector implements MembersInjector<ReviewViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ReviewViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ReviewViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ReviewViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ReviewViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new value from the provider, so reuse of one ThemeManager across
    // views depends on the provider's scope.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      ReviewViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
