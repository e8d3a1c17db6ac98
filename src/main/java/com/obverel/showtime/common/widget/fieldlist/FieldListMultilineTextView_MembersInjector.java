/*
 * Supplies a FieldListMultilineTextView with its ThemeManager by reading a held Dagger provider.
 * injectMembers rejects a null view with a NullPointerException and then hands off to the static
 * injectMThemeManager. That method writes the field directly, so the field must be reachable from
 * this package.
 */
package com.obverel.showtime.common.widget.fieldlist;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FieldListMultilineTextView_MembersInjector implements MembersInjector<FieldListMultilineTextView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public FieldListMultilineTextView_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FieldListMultilineTextView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FieldListMultilineTextView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FieldListMultilineTextView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMThemeManager(FieldListMultilineTextView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    // The value is read from the provider at this moment and not cached in the injector.
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
