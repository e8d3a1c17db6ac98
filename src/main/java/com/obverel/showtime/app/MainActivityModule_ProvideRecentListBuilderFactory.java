/*
 * Exposes MainActivityModule.provideRecentListBuilder as a Factory whose only state is the module
 * reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.recentlist.builder.RecentListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for RecentListBuilder, asking MainActivityModule.provideRecentListBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideRecentListBuilderFactory implements Factory<RecentListBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideRecentListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Every call asks the module again; a null result is rejected with a NullPointerException
   * instead of being returned.
   */
  @Override
  public RecentListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideRecentListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<RecentListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideRecentListBuilderFactory(module);
  }
}
