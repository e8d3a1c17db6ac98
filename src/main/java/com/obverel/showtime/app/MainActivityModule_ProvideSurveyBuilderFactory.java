/*
 * Exposes MainActivityModule.provideSurveyBuilder as a Factory, keeping only the module reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.survey.SurveyBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SurveyBuilder, asking MainActivityModule.provideSurveyBuilder for one on every
 * get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideSurveyBuilderFactory implements Factory<SurveyBuilder> {
  /**
   * Never null-checked; a null module fails at get(), not at construction.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideSurveyBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module is turned into a NullPointerException rather than returned.
   */
  @Override
  public SurveyBuilder get() {
    return Preconditions.checkNotNull(
        module.provideSurveyBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SurveyBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideSurveyBuilderFactory(module);
  }
}
