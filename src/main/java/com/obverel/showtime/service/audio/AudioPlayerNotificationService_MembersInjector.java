package com.obverel.showtime.service.audio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation that injects the dependencies of {@link
 * AudioPlayerNotificationService}.
 *
 */
public final class AudioPlayerNotificationService_MembersInjector
    implements MembersInjector<AudioPlayerNotificationService> {
  /**
   * The provider is read on every injection, so each service instance gets whatever the binding
   * supplies at that time.
   */
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public AudioPlayerNotificationService_MembersInjector(
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  public static MembersInjector<AudioPlayerNotificationService> create(
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new AudioPlayerNotificationService_MembersInjector(audioPlayerManagerProvider);
  }

  @Override
  public void injectMembers(AudioPlayerNotificationService instance) {
    // Fails early with a clear message instead of a NullPointerException during the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.audioPlayerManager = audioPlayerManagerProvider.get();
  }

  /**
   * Injects any {@code Provider<AudioPlayerManager>} requests in the given component into the
   * audioPlayerManager property of the object under injection.
   */
  public static void injectAudioPlayerManager(
      AudioPlayerNotificationService instance,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    instance.audioPlayerManager = audioPlayerManagerProvider.get();
  }
}
