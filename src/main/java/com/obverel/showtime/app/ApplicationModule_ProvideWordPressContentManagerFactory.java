/*
 * Creates a WordPressContentManager from an Application model and a WordPressContentStore. Both
 * are read from their providers on every get() and given to the module. Unlike the other module
 * factories here, it returns the module's answer as it is, with no Preconditions check.
 */
package com.obverel.showtime.app;

import com.obverel.wordpress.service.WordPressContentManager;
import com.obverel.wordpress.store.WordPressContentStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for WordPressContentManager, asking ApplicationModule.provideWordPressContentManager for
 * one on every get() with the values of the given providers. The module may return null here by
 * design, so no null check is made.
 */
public final class ApplicationModule_ProvideWordPressContentManagerFactory implements Factory<WordPressContentManager> {
  private final ApplicationModule module;

  private final Provider<com.obverel.juice.model.Application> applicationProvider;

  private final Provider<WordPressContentStore> wordPressContentStoreProvider;

  public ApplicationModule_ProvideWordPressContentManagerFactory(
      ApplicationModule module,
      Provider<com.obverel.juice.model.Application> applicationProvider,
      Provider<WordPressContentStore> wordPressContentStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.wordPressContentStoreProvider = wordPressContentStoreProvider;
  }

  @Override
  public WordPressContentManager get() {
    // The result can be null, so code that takes a WordPressContentManager from this factory must
    // check it before use. The two providers are still asked first, in argument order.
    return module.provideWordPressContentManager(
        applicationProvider.get(),
        wordPressContentStoreProvider.get());
  }

  public static Factory<WordPressContentManager> create(
      ApplicationModule module,
      Provider<com.obverel.juice.model.Application> applicationProvider,
      Provider<WordPressContentStore> wordPressContentStoreProvider) {
    return new ApplicationModule_ProvideWordPressContentManagerFactory(
        module,
        applicationProvider,
        wordPressContentStoreProvider);
  }
}
