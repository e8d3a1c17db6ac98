/*
 * Supplies the ContentManager to the dependency graph; the module method takes no arguments, and
 * get() passes its result on only after a null check.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.content.ContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ContentManager, asking ApplicationModule.provideContentManager for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideContentManagerFactory implements Factory<ContentManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentManager get() {
    // checkNotNull throws NullPointerException with this message when provideContentManager
    // returns null, so no caller receives null.
    return Preconditions.checkNotNull(
        module.provideContentManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentManagerFactory(module);
  }
}
