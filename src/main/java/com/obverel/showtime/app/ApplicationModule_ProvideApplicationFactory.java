/*
 * Supplies the model Application object to the dependency graph by handing each get() to the
 * stored ApplicationModule and refusing a null result.
 */
package com.obverel.showtime.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for com.obverel.juice.model.Application, asking ApplicationModule.provideApplication for
 * one on every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<com.obverel.juice.model.Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public com.obverel.juice.model.Application get() {
    // A null from provideApplication makes checkNotNull throw NullPointerException with this
    // message instead of passing null onward.
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.obverel.juice.model.Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
