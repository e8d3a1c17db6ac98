/*
 * Wraps MainActivityModule.provideMainMenuBuilder as a Factory whose only state is the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for MainMenuBuilder, asking MainActivityModule.provideMainMenuBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideMainMenuBuilderFactory implements Factory<MainMenuBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainMenuBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * The non-null check runs on every call, so a module that returns null fails each get() with a
   * NullPointerException.
   */
  @Override
  public MainMenuBuilder get() {
    return Preconditions.checkNotNull(
        module.provideMainMenuBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<MainMenuBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainMenuBuilderFactory(module);
  }
}
