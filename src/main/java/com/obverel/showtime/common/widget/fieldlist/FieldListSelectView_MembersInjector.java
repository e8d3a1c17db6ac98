/*
 * Sets the mThemeManager field of a FieldListSelectView from a Dagger provider stored at
 * construction. create and the public constructor are two equivalent ways to build the injector.
 * injectMembers guards against a null view and then calls the static injectMThemeManager.
 */
package com.obverel.showtime.common.widget.fieldlist;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FieldListSelectView_MembersInjector implements MembersInjector<FieldListSelectView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public FieldListSelectView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FieldListSelectView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FieldListSelectView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FieldListSelectView instance) {
    // Failing here means a null view never reaches the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMThemeManager(FieldListSelectView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
