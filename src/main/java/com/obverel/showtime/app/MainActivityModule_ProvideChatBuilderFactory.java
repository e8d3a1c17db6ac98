/*
 * Supplies the ChatBuilder that MainActivityModule's no-argument method returns. The module is
 * fixed at construction.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.chat.ChatBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ChatBuilder, asking MainActivityModule.provideChatBuilder for one on every get();
 * caching is left to the component.
 */
public final class MainActivityModule_ProvideChatBuilderFactory implements Factory<ChatBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideChatBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ChatBuilder get() {
    // A null builder from the module ends in NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideChatBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideChatBuilderFactory(module);
  }
}
