/*
 * Exposes MainActivityModule's CardListBuilder method as a Factory. Each get() calls the module
 * again, and nothing else is read.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.builder.CardListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CardListBuilder, asking MainActivityModule.provideCardListBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideCardListBuilderFactory implements Factory<CardListBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideCardListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public CardListBuilder get() {
    // Throws NullPointerException with the message below rather than return a null builder.
    return Preconditions.checkNotNull(
        module.provideCardListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideCardListBuilderFactory(module);
  }
}
