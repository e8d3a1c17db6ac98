/*
 * Produces a ViewModelConfigurationManager by reading a ResourceManager from its provider and
 * passing it to the module's method. Only the provider reference is stored, so the resource
 * manager is looked up when get() runs, not when the factory is built.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for ViewModelConfigurationManager, asking
 * ApplicationModule.provideViewModelConfigurationManager for one on every get() with the values of
 * the given providers.
 */
public final class ApplicationModule_ProvideViewModelConfigurationManagerFactory implements Factory<ViewModelConfigurationManager> {
  private final ApplicationModule module;

  /**
   * Read once per get(). The component decides whether it yields one shared ResourceManager or a
   * new one each time.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  public ApplicationModule_ProvideViewModelConfigurationManagerFactory(
      ApplicationModule module,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public ViewModelConfigurationManager get() {
    // A null manager from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideViewModelConfigurationManager(resourceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelConfigurationManager> create(
      ApplicationModule module,
      Provider<ResourceManager> resourceManagerProvider) {
    return new ApplicationModule_ProvideViewModelConfigurationManagerFactory(module, resourceManagerProvider);
  }
}
