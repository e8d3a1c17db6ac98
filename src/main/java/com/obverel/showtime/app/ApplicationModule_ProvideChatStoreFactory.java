/*
 * Supplies the ChatStore to the dependency graph through the stored ApplicationModule and refuses
 * a null result.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.ChatStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ChatStore, asking ApplicationModule.provideChatStore for one on every get(); caching
 * is left to the component.
 */
public final class ApplicationModule_ProvideChatStoreFactory implements Factory<ChatStore> {
  /**
   * Not checked when set; a null module fails only at the first get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideChatStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ChatStore get() {
    // checkNotNull throws NullPointerException with this message when provideChatStore returns
    // null.
    return Preconditions.checkNotNull(
        module.provideChatStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideChatStoreFactory(module);
  }
}
