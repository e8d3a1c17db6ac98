/*
 * Dagger factory for the notification JobService class. Each get calls
 * getCustomNotificationService on the module and throws a NullPointerException with the given
 * message if it returns null.
 */
package com.obverel.showtime.app;

import com.firebase.jobdispatcher.JobService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_GetCustomNotificationServiceFactory implements Factory<Class<? extends JobService>> {
  private final ApplicationModule module;

  public ApplicationModule_GetCustomNotificationServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Class<? extends JobService> get() {
    return Preconditions.checkNotNull(
        module.getCustomNotificationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the given module in a new factory instance.
   */
  public static Factory<Class<? extends JobService>> create(ApplicationModule module) {
    return new ApplicationModule_GetCustomNotificationServiceFactory(module);
  }
}
