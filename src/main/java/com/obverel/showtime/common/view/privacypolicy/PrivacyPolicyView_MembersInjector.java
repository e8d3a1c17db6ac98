/*
 * Sets a PrivacyPolicyView's ThemeManager field from a Provider, asking the provider for a value
 * on each injection; whether that value is shared or fresh depends on the provider.
 */
package com.obverel.showtime.common.view.privacypolicy;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyPolicyView_MembersInjector implements MembersInjector<PrivacyPolicyView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public PrivacyPolicyView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<PrivacyPolicyView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new PrivacyPolicyView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(PrivacyPolicyView instance) {
    // A null fragment is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check, so a null instance fails on the
   * field write.
   */
  public static void injectMThemeManager(
      PrivacyPolicyView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
