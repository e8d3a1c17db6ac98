/*
 * Fills AudioPlayerViewImpl's two @Inject fields from their providers. create builds an injector
 * that holds both providers, and injectMembers asks each provider for a value on every call. The
 * static helpers set one field at a time. The fields are package-private, which lets this class in
 * the same package assign them directly.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerViewImpl_MembersInjector implements MembersInjector<AudioPlayerViewImpl> {
  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public AudioPlayerViewImpl_MembersInjector(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<AudioPlayerViewImpl> create(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new AudioPlayerViewImpl_MembersInjector(mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(AudioPlayerViewImpl instance) {
    // A null target fails at once with a message, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again. Whether instances share the same manager depends on
    // how that provider is scoped.
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMResourceManager(
      AudioPlayerViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      AudioPlayerViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
