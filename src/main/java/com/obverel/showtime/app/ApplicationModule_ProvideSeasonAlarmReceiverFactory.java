/*
 * Supplies a Class object for a SeasonAlarmReceiver subtype, not an instance, to the dependency
 * graph through the stored ApplicationModule.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.season.SeasonAlarmReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for Class<? extends SeasonAlarmReceiver>, asking
 * ApplicationModule.provideSeasonAlarmReceiver for one on every get(); caching is left to the
 * component.
 */
public final class ApplicationModule_ProvideSeasonAlarmReceiverFactory implements Factory<Class<? extends SeasonAlarmReceiver>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSeasonAlarmReceiverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Class<? extends SeasonAlarmReceiver> get() {
    // A null class from provideSeasonAlarmReceiver makes checkNotNull throw NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideSeasonAlarmReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; a null module is not caught here and fails at get().
   */
  public static Factory<Class<? extends SeasonAlarmReceiver>> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSeasonAlarmReceiverFactory(module);
  }
}
