/*
 * Gives the component a Factory over MainActivityModule's CardDetailBuilder method, with no inputs
 * other than the module.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CardDetailBuilder, asking MainActivityModule.provideCardDetailBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideCardDetailBuilderFactory implements Factory<CardDetailBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideCardDetailBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public CardDetailBuilder get() {
    // A null CardDetailBuilder is refused with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        module.provideCardDetailBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardDetailBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideCardDetailBuilderFactory(module);
  }
}
