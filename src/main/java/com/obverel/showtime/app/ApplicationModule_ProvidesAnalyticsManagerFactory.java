/*
 * Builds an AnalyticsManager through the module method providesAnalyticsManager. It passes that
 * method the list of AnalyticsTracker values from a single provider.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AnalyticsManager, asking ApplicationModule.providesAnalyticsManager for one on every
 * get() with the values of the given providers.
 */
public final class ApplicationModule_ProvidesAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  /**
   * Supplies the whole tracker list in one value. An empty list is handed to the module unchanged,
   * since nothing here inspects it.
   */
  private final Provider<List<AnalyticsTracker>> analyticsTrackersProvider;

  public ApplicationModule_ProvidesAnalyticsManagerFactory(
      ApplicationModule module,
      Provider<List<AnalyticsTracker>> analyticsTrackersProvider) {
    this.module = module;
    this.analyticsTrackersProvider = analyticsTrackersProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The list is read on every get(). A null manager throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesAnalyticsManager(analyticsTrackersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      ApplicationModule module,
      Provider<List<AnalyticsTracker>> analyticsTrackersProvider) {
    return new ApplicationModule_ProvidesAnalyticsManagerFactory(module, analyticsTrackersProvider);
  }
}
