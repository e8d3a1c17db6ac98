/*
 * Assigns the ThemeManager field of a CropPictureView from a Provider under Dagger's
 * MembersInjector contract. The provider is asked for a value on every injection, so each call
 * gets whatever instance it supplies at that moment.
 */
package com.obverel.showtime.vipercomponent.user.userview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropPictureView_MembersInjector implements MembersInjector<CropPictureView> {

    private final Provider<ThemeManager> mThemeManagerProvider;

    public CropPictureView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
        this.mThemeManagerProvider = mThemeManagerProvider;
    }

    public static MembersInjector<CropPictureView> create(Provider<ThemeManager> mThemeManagerProvider) {
        return new CropPictureView_MembersInjector(mThemeManagerProvider);
    }

    @Override
    public void injectMembers(CropPictureView instance) {
        // A null target is rejected with a NullPointerException; the static helper below skips
        // this check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.mThemeManager = mThemeManagerProvider.get();
    }

    public static void injectMThemeManager(CropPictureView instance, Provider<ThemeManager> mThemeManagerProvider) {
        instance.mThemeManager = mThemeManagerProvider.get();
    }
}
