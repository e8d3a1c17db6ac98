/*
 * Assigns a ThemeManager, taken from a Dagger provider, to the mThemeManager field of a
 * FieldListMultilineSelectView. An injector is built once, with create or the constructor, and its
 * provider is reused. injectMembers checks the view and then delegates to the static
 * injectMThemeManager, which can also be called on its own.
 */
package com.obverel.showtime.common.widget.fieldlist;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FieldListMultilineSelectView_MembersInjector implements MembersInjector<FieldListMultilineSelectView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public FieldListMultilineSelectView_MembersInjector(
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<FieldListMultilineSelectView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new FieldListMultilineSelectView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(FieldListMultilineSelectView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMThemeManager(instance, mThemeManagerProvider);
  }

  public static void injectMThemeManager(FieldListMultilineSelectView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    // get() is called once per injection, so whether views share one ThemeManager depends on how
    // the provider is scoped.
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
