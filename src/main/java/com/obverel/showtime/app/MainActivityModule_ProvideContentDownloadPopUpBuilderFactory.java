/*
 * Hands out ContentDownloadPopUpBuilder values through get(), with the MainActivityModule
 * reference as its only state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.contentdownloadpopup.builder.ContentDownloadPopUpBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ContentDownloadPopUpBuilder, asking
 * MainActivityModule.provideContentDownloadPopUpBuilder for one on every get(); caching is left to
 * the component.
 */
public final class MainActivityModule_ProvideContentDownloadPopUpBuilderFactory implements Factory<ContentDownloadPopUpBuilder> {
  /**
   * Fixed at construction and never null-checked; a null module only fails, with a
   * NullPointerException, when get() calls through it.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideContentDownloadPopUpBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Whatever provideContentDownloadPopUpBuilder returns is passed back unchanged unless it is
   * null, which checkNotNull turns into a NullPointerException.
   */
  @Override
  public ContentDownloadPopUpBuilder get() {
    return Preconditions.checkNotNull(
        module.provideContentDownloadPopUpBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentDownloadPopUpBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideContentDownloadPopUpBuilderFactory(module);
  }
}
