/*
 * Builds a NewsManager for the dependency graph from the content store and the
 * WordPressContentManager, both drawn from providers when get() runs; the module's result is
 * null-checked and not cached.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for NewsManager, asking ApplicationModule.provideNewsManager for one on every get() with
 * the values of the given providers.
 */
public final class ApplicationModule_ProvideNewsManagerFactory implements Factory<NewsManager> {
  private final ApplicationModule module;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<WordPressContentManager> wordPressContentManagerProvider;

  /**
   * Only stores the providers, so creating the factory builds neither dependency; null providers
   * surface only at get().
   */
  public ApplicationModule_ProvideNewsManagerFactory(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
    this.wordPressContentManagerProvider = wordPressContentManagerProvider;
  }

  @Override
  public NewsManager get() {
    // The content store resolves first, then the WordPress content manager; a throwing provider
    // stops the call before the module runs, and a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideNewsManager(
            contentStoreProvider.get(),
            wordPressContentManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsManager> create(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<WordPressContentManager> wordPressContentManagerProvider) {
    return new ApplicationModule_ProvideNewsManagerFactory(
        module,
        contentStoreProvider,
        wordPressContentManagerProvider);
  }
}
