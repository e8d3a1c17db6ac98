/*
 * Supplies a ShareManager through Dagger's Factory by calling the module's provideShareManager on
 * each get().
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.sharing.ShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideShareManagerFactory implements Factory<ShareManager> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideShareManagerFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public ShareManager get() {
      // The module is called again on every get(). A null result throws NullPointerException with
      // the message below instead of being returned.
      return Preconditions.checkNotNull(
          module.provideShareManager(), 
          "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareManager> create(MainActivityModule module) {
    return new MainActivityModule_ProvideShareManagerFactory(module);
  }
}
