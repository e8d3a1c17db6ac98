/*
 * Injects a ThemeManager into a BaseCardDetailTitleAreaView's mThemeManager field from a Dagger
 * Provider. An instance holds one Provider and fills the field through injectMembers. The static
 * injectMThemeManager writes the same field from a Provider the caller passes in. Both paths call
 * get() on every injection, so whether views share one manager depends on how the Provider is
 * bound.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCardDetailTitleAreaView_MembersInjector implements MembersInjector<BaseCardDetailTitleAreaView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public BaseCardDetailTitleAreaView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<BaseCardDetailTitleAreaView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new BaseCardDetailTitleAreaView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(BaseCardDetailTitleAreaView instance) {
    // A null target fails here, before the Provider is touched, so get() never runs for a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      BaseCardDetailTitleAreaView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
