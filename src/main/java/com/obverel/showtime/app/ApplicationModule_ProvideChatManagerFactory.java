/*
 * Builds a ChatManager for the dependency graph from the content store, chat store and social
 * manager, each pulled from its provider whenever get() runs. The module's result is null-checked
 * and not kept, so caching depends on how the component wraps this factory.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.ChatStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for ChatManager, asking ApplicationModule.provideChatManager for one on every get() with
 * the values of the given providers.
 */
public final class ApplicationModule_ProvideChatManagerFactory implements Factory<ChatManager> {
  private final ApplicationModule module;

  private final Provider<ContentStore> contentStoreProvider;

  private final Provider<ChatStore> chatStoreProvider;

  private final Provider<SocialManager> socialManagerProvider;

  /**
   * Only stores the providers; no dependency is created until get(), and null providers are not
   * detected here.
   */
  public ApplicationModule_ProvideChatManagerFactory(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<ChatStore> chatStoreProvider,
      Provider<SocialManager> socialManagerProvider) {
    this.module = module;
    this.contentStoreProvider = contentStoreProvider;
    this.chatStoreProvider = chatStoreProvider;
    this.socialManagerProvider = socialManagerProvider;
  }

  @Override
  public ChatManager get() {
    // Providers resolve left to right, content store first; if one throws, the rest and the module
    // method are skipped, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideChatManager(
            contentStoreProvider.get(),
            chatStoreProvider.get(),
            socialManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatManager> create(
      ApplicationModule module,
      Provider<ContentStore> contentStoreProvider,
      Provider<ChatStore> chatStoreProvider,
      Provider<SocialManager> socialManagerProvider) {
    return new ApplicationModule_ProvideChatManagerFactory(
        module,
        contentStoreProvider,
        chatStoreProvider,
        socialManagerProvider);
  }
}
