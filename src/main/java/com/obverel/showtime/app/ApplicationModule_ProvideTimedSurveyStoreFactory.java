/*
 * Gives the component a Factory over the module's TimedSurveyStore method. The factory holds only
 * the module and keeps no state of its own.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.store.TimedSurveyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for TimedSurveyStore, asking ApplicationModule.provideTimedSurveyStore for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideTimedSurveyStoreFactory implements Factory<TimedSurveyStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTimedSurveyStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TimedSurveyStore get() {
    // Throws NullPointerException with the message below if the module returns null, so callers
    // always get a store.
    return Preconditions.checkNotNull(
        module.provideTimedSurveyStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimedSurveyStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTimedSurveyStoreFactory(module);
  }
}
