/*
 * Supplies the list of analytics trackers to the dependency graph by handing each get() to the
 * stored ApplicationModule and refusing a null list.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsTracker;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for List<AnalyticsTracker>, asking ApplicationModule.provideAnalyticsTrackers for one on
 * every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideAnalyticsTrackersFactory implements Factory<List<AnalyticsTracker>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsTrackersFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public List<AnalyticsTracker> get() {
    // checkNotNull throws NullPointerException with this message if the module returns null; an
    // empty list passes through unchanged.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTrackers(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<AnalyticsTracker>> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsTrackersFactory(module);
  }
}
