/*
 * Supplies the ThemeManager field of a NegativeReviewViewImpl from a provider. injectMembers
 * rejects a null target, then writes a fresh provider value into the package-visible field. The
 * static injectMThemeManager sets that same field from a caller-supplied provider, without the
 * null check.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NegativeReviewViewImpl_MembersInjector implements MembersInjector<NegativeReviewViewImpl> {
  /**
   * Asked once per injection. The fragment's theme code reads the resulting field, so injection
   * must happen before applyTheme.
   */
  private final Provider<ThemeManager> mThemeManagerProvider;

  public NegativeReviewViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<NegativeReviewViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new NegativeReviewViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(NegativeReviewViewImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      NegativeReviewViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
