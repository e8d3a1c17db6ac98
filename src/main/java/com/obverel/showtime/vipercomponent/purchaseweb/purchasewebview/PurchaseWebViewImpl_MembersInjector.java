package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger generated file. DO NOT EDIT!
 */
public final class PurchaseWebViewImpl_MembersInjector implements MembersInjector<PurchaseWebViewImpl> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public PurchaseWebViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {  
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<PurchaseWebViewImpl> create(Provider<ThemeManager> mThemeManagerProvider) {  
      return new PurchaseWebViewImpl_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(PurchaseWebViewImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(PurchaseWebViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {  
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
