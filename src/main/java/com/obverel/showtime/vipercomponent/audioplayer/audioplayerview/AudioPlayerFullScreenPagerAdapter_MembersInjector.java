/*
 * Sets the ThemeManager field of AudioPlayerFullScreenPagerAdapter from a provider. The field is
 * assigned directly, which relies on this class being in the adapter's package.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerFullScreenPagerAdapter_MembersInjector implements MembersInjector<AudioPlayerFullScreenPagerAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public AudioPlayerFullScreenPagerAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {  
      this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<AudioPlayerFullScreenPagerAdapter> create(Provider<ThemeManager> mThemeManagerProvider) {  
      return new AudioPlayerFullScreenPagerAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(AudioPlayerFullScreenPagerAdapter instance) {  
    // A null adapter is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Sets the field alone, without creating an injector instance; each call takes a new get() from
   * the given provider.
   */
  public static void injectMThemeManager(AudioPlayerFullScreenPagerAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {  
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
