/*
 * Fills the three dependencies of a MainMenuViewImpl (menu builder, resource manager, theme
 * manager) by writing straight into its fields from the providers it holds. One injector instance
 * is built through the constructor or create and then reused. Each injectMembers call asks every
 * provider for a value again, so whether the view gets a shared or a fresh object depends on how
 * each provider is bound. The static inject methods set one field each, which lets callers fill
 * the fields one at a time.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview;

import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuViewImpl_MembersInjector implements MembersInjector<MainMenuViewImpl> {
  private final Provider<MainMenuBuilder> mMainMenuBuilderProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public MainMenuViewImpl_MembersInjector(
      Provider<MainMenuBuilder> mMainMenuBuilderProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mMainMenuBuilderProvider = mMainMenuBuilderProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<MainMenuViewImpl> create(
      Provider<MainMenuBuilder> mMainMenuBuilderProvider,
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new MainMenuViewImpl_MembersInjector(
        mMainMenuBuilderProvider, mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(MainMenuViewImpl instance) {
    // A null instance fails at once with a NullPointerException, and no provider is queried in
    // that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in a fixed order, so a provider that throws leaves the fields after it
    // unset.
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMMainMenuBuilder(
      MainMenuViewImpl instance, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
  }

  public static void injectMResourceManager(
      MainMenuViewImpl instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(
      MainMenuViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
