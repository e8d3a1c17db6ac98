/*
 * Sets the ThemeManager field of a PurchaseReceiptViewImpl from a Provider, either through an
 * injector instance or through a static helper.
 */
package com.obverel.showtime.module.purchase.view;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseReceiptViewImpl_MembersInjector implements MembersInjector<PurchaseReceiptViewImpl> {
    private final Provider<ThemeManager> mThemeManagerProvider;

    public PurchaseReceiptViewImpl_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
        this.mThemeManagerProvider = mThemeManagerProvider;
    }

    public static MembersInjector<PurchaseReceiptViewImpl> create(Provider<ThemeManager> mThemeManagerProvider) {
        return new PurchaseReceiptViewImpl_MembersInjector(mThemeManagerProvider);
    }

    @Override
    public void injectMembers(PurchaseReceiptViewImpl instance) {
        // Rejects a null target with NullPointerException; each call asks the provider again, so
        // whether targets share one ThemeManager depends on the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mThemeManager = this.mThemeManagerProvider.get();
        }
    }

    /**
     * Static form that skips the null check and reads the given provider directly.
     */
    public static void injectMThemeManager(PurchaseReceiptViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
        instance.mThemeManager = mThemeManagerProvider.get();
    }
}
