/*
 * Wraps MainActivityModule.provideContentDownloadProvider as a Factory, keeping no state besides
 * the module reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.common.misc.ContentDownloadProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ContentDownloadProvider, asking MainActivityModule.provideContentDownloadProvider
 * for one on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideContentDownloadProviderFactory implements Factory<ContentDownloadProvider> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideContentDownloadProviderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * The non-null check runs on every call, so a module that returns null throws a
   * NullPointerException at each get(), not only the first.
   */
  @Override
  public ContentDownloadProvider get() {
    return Preconditions.checkNotNull(
        module.provideContentDownloadProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor; callers get the Factory interface type.
   */
  public static Factory<ContentDownloadProvider> create(MainActivityModule module) {
    return new MainActivityModule_ProvideContentDownloadProviderFactory(module);
  }
}
