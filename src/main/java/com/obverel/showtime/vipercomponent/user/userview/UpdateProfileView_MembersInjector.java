/*
 * Fills the ThemeManager and ResourceManager fields of an UpdateProfileView from their Providers
 * under Dagger's MembersInjector contract. injectMembers sets both at once after rejecting a null
 * target, while each of the two static helpers sets a single field without the null check. Each
 * provider is asked for a value at every injection, so repeated injections get whatever it
 * supplies each time.
 */
package com.obverel.showtime.vipercomponent.user.userview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateProfileView_MembersInjector implements MembersInjector<UpdateProfileView> {

    private final Provider<ThemeManager> mThemeManagerProvider;
    private final Provider<ResourceManager> mResourceManagerProvider;

    public UpdateProfileView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider,
                                             Provider<ResourceManager> mResourceManagerProvider) {
        this.mThemeManagerProvider = mThemeManagerProvider;
        this.mResourceManagerProvider = mResourceManagerProvider;
    }

    public static MembersInjector<UpdateProfileView> create(Provider<ThemeManager> mThemeManagerProvider,
                                                            Provider<ResourceManager> mResourceManagerProvider) {
        return new UpdateProfileView_MembersInjector(mThemeManagerProvider, mResourceManagerProvider);
    }

    @Override
    public void injectMembers(UpdateProfileView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are assigned in this order; a provider that throws leaves the later field
        // unset.
        instance.mThemeManager = mThemeManagerProvider.get();
        instance.mResourceManager = mResourceManagerProvider.get();
    }

    /**
     * Sets only the theme manager, leaving the resource manager untouched.
     */
    public static void injectMThemeManager(UpdateProfileView instance, Provider<ThemeManager> mThemeManagerProvider) {
        instance.mThemeManager = mThemeManagerProvider.get();
    }

    /**
     * Sets only the resource manager, leaving the theme manager untouched.
     */
    public static void injectMResourceManager(UpdateProfileView instance,
                                              Provider<ResourceManager> mResourceManagerProvider) {
        instance.mResourceManager = mResourceManagerProvider.get();
    }
}
