/*
 * Supplies the AudioPlayerBuilder that MainActivityModule's no-argument method returns. It calls
 * that method again on each get(), with only the module as input.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.audioplayer.builder.AudioPlayerBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for AudioPlayerBuilder, asking MainActivityModule.provideAudioPlayerBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideAudioPlayerBuilderFactory implements Factory<AudioPlayerBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideAudioPlayerBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public AudioPlayerBuilder get() {
    // Rejects a null builder with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioPlayerBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideAudioPlayerBuilderFactory(module);
  }
}
