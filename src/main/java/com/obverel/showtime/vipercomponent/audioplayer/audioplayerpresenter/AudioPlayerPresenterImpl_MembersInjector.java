/*
 * Fills the two injected fields of AudioPlayerPresenterImpl from providers. It assigns the
 * protected fields directly, which works because this class is in the same package as the
 * presenter. The presenter gets these fields only when injectMembers or the static helpers are
 * called on it.
 */
package com.obverel.showtime.vipercomponent.audioplayer.audioplayerpresenter;

import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerInteractor;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerPresenterImpl_MembersInjector implements MembersInjector<AudioPlayerPresenterImpl> {
  private final Provider<AudioPlayerInteractor> mInteractorProvider;

  private final Provider<AudioPlayerViewModelFactory> mViewModelFactoryProvider;

  /**
   * Providers are kept, not values, so each injection calls get() again and takes whatever
   * instance that provider returns.
   */
  public AudioPlayerPresenterImpl_MembersInjector(Provider<AudioPlayerInteractor> mInteractorProvider, Provider<AudioPlayerViewModelFactory> mViewModelFactoryProvider) {  
      this.mInteractorProvider = mInteractorProvider;  
      this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AudioPlayerPresenterImpl> create(Provider<AudioPlayerInteractor> mInteractorProvider, Provider<AudioPlayerViewModelFactory> mViewModelFactoryProvider) {  
      return new AudioPlayerPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AudioPlayerPresenterImpl instance) {  
    // A null target fails at once with a clear message, rather than with a bare
    // NullPointerException during field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInteractor = mInteractorProvider.get();  
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  /**
   * Each static helper sets one field, so a caller can inject the fields one at a time.
   */
  public static void injectMInteractor(AudioPlayerPresenterImpl instance, Provider<AudioPlayerInteractor> mInteractorProvider) {  
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(AudioPlayerPresenterImpl instance, Provider<AudioPlayerViewModelFactory> mViewModelFactoryProvider) {  
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
