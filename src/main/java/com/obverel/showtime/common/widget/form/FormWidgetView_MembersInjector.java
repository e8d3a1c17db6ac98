/*
 * Injects two fields of a FormWidgetView, mResourceManager and mThemeManager, each from its own
 * Dagger provider. Both providers are stored by the constructor, and create only forwards to it.
 * injectMembers null-checks the view and then runs the two static setters, which are independent
 * of each other and can be called separately.
 */
package com.obverel.showtime.common.widget.form;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FormWidgetView_MembersInjector implements MembersInjector<FormWidgetView> {
  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public FormWidgetView_MembersInjector(Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FormWidgetView> create(
      Provider<ResourceManager> mResourceManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FormWidgetView_MembersInjector(mResourceManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FormWidgetView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resource manager first, then theme manager. The two writes share no state, so this order
    // only decides which get() runs first; if the first one throws, the other field stays unset.
    injectMResourceManager(instance, mResourceManagerProvider);
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMResourceManager(FormWidgetView instance,
      Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(FormWidgetView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
