/*
 * Builds a ReviewViewModelFactory on each get(). It fetches a ResourceManager and then a
 * ThemeManager from their providers and passes both to ReviewModule.provideViewModelFactory. The
 * result is checked for null. The class keeps only the module and the two providers, so every
 * get() repeats the whole sequence.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewModule_ProvideViewModelFactoryFactory implements Factory<ReviewViewModelFactory> {
  private final ReviewModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  public ReviewModule_ProvideViewModelFactoryFactory(ReviewModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * If the resource manager provider throws, the theme manager is never asked and the module
   * method does not run.
   */
  @Override
  public ReviewViewModelFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(resourceManagerProvider.get(), themeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order as the constructor. No null checks happen at this point.
   */
  public static Factory<ReviewViewModelFactory> create(ReviewModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new ReviewModule_ProvideViewModelFactoryFactory(module, resourceManagerProvider, themeManagerProvider);
  }
}
