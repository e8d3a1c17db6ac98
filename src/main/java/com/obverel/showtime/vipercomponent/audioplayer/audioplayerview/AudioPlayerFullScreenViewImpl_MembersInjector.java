/*
 * Supplies the fragment's two injected managers through Dagger's MembersInjector interface. It
 * holds one Provider for ResourceManager and one for ThemeManager. On injectMembers it takes a
 * value from each provider and writes it straight into the fragment's package-visible fields. The
 * static helpers do the same for a single field.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerFullScreenViewImpl_MembersInjector
        implements MembersInjector<AudioPlayerFullScreenViewImpl> {
    private final Provider<ResourceManager> mResourceManagerProvider;

    private final Provider<ThemeManager> mThemeManagerProvider;

    public AudioPlayerFullScreenViewImpl_MembersInjector(
            Provider<ResourceManager> mResourceManagerProvider,
            Provider<ThemeManager> mThemeManagerProvider) {
        this.mResourceManagerProvider = mResourceManagerProvider;
        this.mThemeManagerProvider = mThemeManagerProvider;
    }

    public static MembersInjector<AudioPlayerFullScreenViewImpl> create(
            Provider<ResourceManager> mResourceManagerProvider,
            Provider<ThemeManager> mThemeManagerProvider) {
        return new AudioPlayerFullScreenViewImpl_MembersInjector(
                mResourceManagerProvider, mThemeManagerProvider);
    }

    @Override
    public void injectMembers(AudioPlayerFullScreenViewImpl instance) {
        // A null target is rejected before any provider is queried, so no provider is called for
        // nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mResourceManager = mResourceManagerProvider.get();
        instance.mThemeManager = mThemeManagerProvider.get();
    }

    /**
     * Unlike injectMembers, these static helpers do not check the instance for null before
     * assigning the field.
     */
    public static void injectMResourceManager(
            AudioPlayerFullScreenViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
        instance.mResourceManager = mResourceManagerProvider.get();
    }

    public static void injectMThemeManager(
            AudioPlayerFullScreenViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
        instance.mThemeManager = mThemeManagerProvider.get();
    }
}
