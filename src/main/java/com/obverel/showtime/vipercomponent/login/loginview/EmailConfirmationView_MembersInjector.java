/*
 * Fills the one injected field of EmailConfirmationView, its ThemeManager, from a Provider.
 * injectMembers rejects a null view, while the static injectMThemeManager skips that check and
 * takes the provider as an argument.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailConfirmationView_MembersInjector implements MembersInjector<EmailConfirmationView> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public EmailConfirmationView_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<EmailConfirmationView> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new EmailConfirmationView_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(EmailConfirmationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again at each injection, so whether views share a ThemeManager depends
    // on the provider.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(EmailConfirmationView instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
