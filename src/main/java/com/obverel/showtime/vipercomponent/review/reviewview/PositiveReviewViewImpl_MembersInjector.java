/*
 * Fills the mThemeManager field of a PositiveReviewViewImpl from a Dagger Provider. injectMembers
 * rejects a null instance before assigning, while the static injectMThemeManager assigns directly
 * using the provider it is given.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PositiveReviewViewImpl_MembersInjector implements MembersInjector<PositiveReviewViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public PositiveReviewViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<PositiveReviewViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new PositiveReviewViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(PositiveReviewViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on every call, so whether instances share one ThemeManager depends
    // on how that provider is scoped.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      PositiveReviewViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
