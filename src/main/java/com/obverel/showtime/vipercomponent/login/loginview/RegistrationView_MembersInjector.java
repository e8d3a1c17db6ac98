/*
 * Fills RegistrationView's two injected fields from the providers given at construction.
 * injectMembers calls get() on each provider for every instance, so whether views share a
 * ThemeManager depends on how the provider is bound. A null instance throws NullPointerException
 * before any field is set. The static methods set a single field from a provider passed in on each
 * call.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationView_MembersInjector implements MembersInjector<RegistrationView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  public RegistrationView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
  }

  public static MembersInjector<RegistrationView> create(
      Provider<ThemeManager> mThemeManagerProvider,
      Provider<ResourceManager> mResourceManagerProvider) {
    return new RegistrationView_MembersInjector(mThemeManagerProvider, mResourceManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationView instance) {
    // Fails fast with a clear message instead of throwing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  // Sets only the theme manager; the resource manager is left unchanged.
  public static void injectMThemeManager(RegistrationView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMResourceManager(RegistrationView instance,
      Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }
}
