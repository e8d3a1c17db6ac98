/*
 * Supplies a SeasonRouter built from four collaborators: activity actions, MetaData, the module
 * manager and dialogs. The module and the four providers are captured at construction. Each get()
 * asks the providers in that order and passes their results to the module. A null router triggers
 * NullPointerException.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that asks SeasonModule.provideRouter for a SeasonRouter on every get().
 */
public final class SeasonModule_ProvideRouterFactory implements Factory<SeasonRouter> {
  private final SeasonModule module;

  private final Provider<ActivityActionProvider> activityActionProvider;

  private final Provider<MetaData> metaDataProvider;

  private final Provider<ModuleManager> moduleManagerProvider;

  private final Provider<DialogProvider> dialogProvider;

  public SeasonModule_ProvideRouterFactory(SeasonModule module,
      Provider<ActivityActionProvider> activityActionProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider) {
    this.module = module;
    this.activityActionProvider = activityActionProvider;
    this.metaDataProvider = metaDataProvider;
    this.moduleManagerProvider = moduleManagerProvider;
    this.dialogProvider = dialogProvider;
  }

  /**
   * Arguments are evaluated left to right, so the activity action provider is asked first and the
   * dialog provider last. If any provider throws, the rest are skipped and no router is built.
   */
  @Override
  public SeasonRouter get() {
    return Preconditions.checkNotNull(
        module.provideRouter(
            activityActionProvider.get(),
            metaDataProvider.get(),
            moduleManagerProvider.get(),
            dialogProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same parameter order as the constructor. It adds no validation, so a null provider
   * surfaces only when get() calls it.
   */
  public static Factory<SeasonRouter> create(SeasonModule module,
      Provider<ActivityActionProvider> activityActionProvider,
      Provider<MetaData> metaDataProvider,
      Provider<ModuleManager> moduleManagerProvider,
      Provider<DialogProvider> dialogProvider) {
    return new SeasonModule_ProvideRouterFactory(
        module, activityActionProvider, metaDataProvider, moduleManagerProvider, dialogProvider);
  }
}
