package com.obverel.showtime.common.widget.carousel;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of CarouselWidgetView from the given providers.
 */
public final class CarouselWidgetView_MembersInjector implements MembersInjector<CarouselWidgetView> {
  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public CarouselWidgetView_MembersInjector(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  @Override
  public void injectMembers(CarouselWidgetView instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether instances are shared depends on the scope of
    // each provider.
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static MembersInjector<CarouselWidgetView> create(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CarouselWidgetView_MembersInjector(mResourceManagerProvider, mThemeManagerProvider);
  }

  /**
   * Sets a single field, using the same provider lookup as injectMembers.
   */
  public static void injectMResourceManager(CarouselWidgetView instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(CarouselWidgetView instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
