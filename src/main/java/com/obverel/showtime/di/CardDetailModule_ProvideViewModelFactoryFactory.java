/*
 * Adapts CardDetailModule.provideViewModelFactory into a Dagger Factory. It keeps the module and
 * four Providers, and each get() pulls one value from every Provider and passes those values to
 * the module. It caches nothing itself, so a component that wants one instance per scope has to
 * wrap it, for example with DoubleCheck.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CardDetailViewModelFactory, asking CardDetailModule.provideViewModelFactory for one
 * on every get().
 */
public final class CardDetailModule_ProvideViewModelFactoryFactory implements Factory<CardDetailViewModelFactory> {
  private final CardDetailModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  public CardDetailModule_ProvideViewModelFactoryFactory(CardDetailModule module,
      Provider<Application> applicationProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  @Override
  public CardDetailViewModelFactory get() {
    // The Providers are read in parameter order (application, resources, theme, configuration) on
    // every call; a null from the module becomes a NullPointerException carrying this message and
    // is never returned.
    return Preconditions.checkNotNull(module.provideViewModelFactory(applicationProvider.get(), resourceManagerProvider.get(), themeManagerProvider.get(), viewModelConfigurationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Components call this static creation point; it stores the arguments unchecked, so a null
   * Provider fails only when get() runs.
   */
  public static Factory<CardDetailViewModelFactory> create(CardDetailModule module,
      Provider<Application> applicationProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new CardDetailModule_ProvideViewModelFactoryFactory(module, applicationProvider, resourceManagerProvider, themeManagerProvider, viewModelConfigurationManagerProvider);
  }
}
