/*
 * Provides FieldListTextView with the ThemeManager that its renderViewModel and renderInvalidField
 * read to resolve colours and apply fonts, so the field has to be set before either runs.
 * injectMembers rejects a null view, then the static injectMThemeManager copies the provider's
 * value into the field.
 */
package com.obverel.showtime.common.widget.fieldlist;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FieldListTextView_MembersInjector implements MembersInjector<FieldListTextView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public FieldListTextView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FieldListTextView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FieldListTextView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FieldListTextView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMThemeManager(FieldListTextView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    // One get() per injected view.
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
