/*
 * Gives a FormSpinnerAdapter its ThemeManager from a Dagger provider that the injector keeps for
 * its whole life. injectMembers refuses a null adapter with a NullPointerException and otherwise
 * delegates to the static injectMThemeManager, which performs the single field write.
 */
package com.obverel.showtime.common.widget.form;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FormSpinnerAdapter_MembersInjector implements MembersInjector<FormSpinnerAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public FormSpinnerAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FormSpinnerAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FormSpinnerAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FormSpinnerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMThemeManager(FormSpinnerAdapter instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    // The provider is consulted at injection time, not when the injector is built, so the
    // ThemeManager need not exist yet when create is called.
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
