/*
 * Fills the five @Inject fields of MainFragment from Dagger providers. An injector is built
 * through create or the constructor with one provider per dependency; injectMembers then calls
 * get() on each provider in turn and assigns the result straight into the fragment's
 * package-visible fields. The static inject helpers set one field at a time without an injector
 * instance. The fragment's methods read these fields, so injection has to finish before they run.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  /**
   * Each provider is kept for the injector's lifetime, and whether get() returns a shared or a new
   * instance depends on how the binding is scoped in the Dagger graph.
   */
  private final Provider<ThemeManager> mThemeManagerProvider;

  private final Provider<ModuleManager> mModuleManagerProvider;

  private final Provider<ModuleComponentFinder> mModuleComponentFinderProvider;

  private final Provider<AdvertisingBuilder> mAdvertisingBuilderProvider;

  private final Provider<MainMenuBuilder> mMainMenuBuilderProvider;

  /**
   * Arguments are stored in the same order that create receives them, so both signatures must keep
   * that order when a dependency is added.
   */
  public MainFragment_MembersInjector(Provider<ThemeManager> mThemeManagerProvider, Provider<ModuleManager> mModuleManagerProvider, Provider<ModuleComponentFinder> mModuleComponentFinderProvider, Provider<AdvertisingBuilder> mAdvertisingBuilderProvider, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {  
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mModuleManagerProvider = mModuleManagerProvider;
    this.mModuleComponentFinderProvider = mModuleComponentFinderProvider;
    this.mAdvertisingBuilderProvider = mAdvertisingBuilderProvider;
    this.mMainMenuBuilderProvider = mMainMenuBuilderProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<ThemeManager> mThemeManagerProvider, Provider<ModuleManager> mModuleManagerProvider, Provider<ModuleComponentFinder> mModuleComponentFinderProvider, Provider<AdvertisingBuilder> mAdvertisingBuilderProvider, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {  
      return new MainFragment_MembersInjector(mThemeManagerProvider, mModuleManagerProvider, mModuleComponentFinderProvider, mAdvertisingBuilderProvider, mMainMenuBuilderProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {  
    // Fails fast with a NullPointerException before any provider is consulted, so no dependency is
    // created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Every call to injectMembers calls get() again, so injecting the same fragment twice replaces
    // each field with whatever the providers return at that moment.
    instance.mThemeManager = mThemeManagerProvider.get();  
    instance.mModuleManager = mModuleManagerProvider.get();  
    instance.mModuleComponentFinder = mModuleComponentFinderProvider.get();  
    instance.mAdvertisingBuilder = mAdvertisingBuilderProvider.get();  
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();  
  }

  /**
   * Unlike injectMembers, these helpers have no null check; a null instance makes the field
   * assignment throw a NullPointerException.
   */
  public static void injectMThemeManager(MainFragment instance, Provider<ThemeManager> mThemeManagerProvider) {  
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMModuleManager(MainFragment instance, Provider<ModuleManager> mModuleManagerProvider) {  
    instance.mModuleManager = mModuleManagerProvider.get();
  }

  public static void injectMModuleComponentFinder(MainFragment instance, Provider<ModuleComponentFinder> mModuleComponentFinderProvider) {  
    instance.mModuleComponentFinder = mModuleComponentFinderProvider.get();
  }

  public static void injectMAdvertisingBuilder(MainFragment instance, Provider<AdvertisingBuilder> mAdvertisingBuilderProvider) {  
    instance.mAdvertisingBuilder = mAdvertisingBuilderProvider.get();
  }

  public static void injectMMainMenuBuilder(MainFragment instance, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {  
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
  }
}
