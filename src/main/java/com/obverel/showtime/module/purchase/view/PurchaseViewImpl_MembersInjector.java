/*
 * Fills the ThemeManager field of a PurchaseViewImpl from a Provider, either through an instance
 * made by create and then injectMembers, or through the static injectMThemeManager helper.
 */
package com.obverel.showtime.module.purchase.view;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseViewImpl_MembersInjector implements MembersInjector<PurchaseViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public PurchaseViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<PurchaseViewImpl> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new PurchaseViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(PurchaseViewImpl instance) {
    // A null target is rejected with an explicit message before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper has no null check and calls the provider on every
   * use.
   */
  public static void injectMThemeManager(PurchaseViewImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
