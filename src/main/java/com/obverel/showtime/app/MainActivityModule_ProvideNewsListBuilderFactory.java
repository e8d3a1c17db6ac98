/*
 * Wraps MainActivityModule.provideNewsListBuilder as a Factory with the module reference as its
 * only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.newslist.builder.NewsListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for NewsListBuilder, asking MainActivityModule.provideNewsListBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideNewsListBuilderFactory implements Factory<NewsListBuilder> {
  /**
   * Never null-checked; a null module fails only when get() calls through it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideNewsListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Returns the module's builder unchanged; checkNotNull turns a null one into a
   * NullPointerException.
   */
  @Override
  public NewsListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideNewsListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideNewsListBuilderFactory(module);
  }
}
