/*
 * Lets a Dagger component obtain a CardListViewModelFactory by calling
 * CardListModule.provideViewModelFactory with four values pulled from Providers. Nothing is cached
 * here: two get() calls invoke the module twice and can yield two factories, so single-instance
 * behaviour has to come from a scoping wrapper placed around this Factory.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the CardListViewModelFactory by asking the module, with each dependency taken from its
 * Provider at call time.
 */
public final class CardListModule_ProvideViewModelFactoryFactory implements Factory<CardListViewModelFactory> {
  private final CardListModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider;

  /**
   * The arguments are stored as given, with no null check; a null Provider shows up only when
   * get() dereferences it.
   */
  public CardListModule_ProvideViewModelFactoryFactory(
      CardListModule module,
      Provider<Application> applicationProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.viewModelConfigurationManagerProvider = viewModelConfigurationManagerProvider;
  }

  @Override
  public CardListViewModelFactory get() {
    // Each Provider is read at this moment, not when this factory was created, so the module sees
    // the parent's current objects; a null from the module throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(
            applicationProvider.get(),
            resourceManagerProvider.get(),
            themeManagerProvider.get(),
            viewModelConfigurationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Components call this instead of the constructor; it returns the same object, typed as a
   * Factory.
   */
  public static Factory<CardListViewModelFactory> create(
      CardListModule module,
      Provider<Application> applicationProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ViewModelConfigurationManager> viewModelConfigurationManagerProvider) {
    return new CardListModule_ProvideViewModelFactoryFactory(
        module,
        applicationProvider,
        resourceManagerProvider,
        themeManagerProvider,
        viewModelConfigurationManagerProvider);
  }
}
