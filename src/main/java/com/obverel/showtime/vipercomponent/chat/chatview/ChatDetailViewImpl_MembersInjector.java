/*
 * Dagger MembersInjector that fills ChatDetailViewImpl's two injected fields, AnalyticsManager and
 * ThemeManager, each from its own Provider; create only wraps the constructor, and the static
 * inject methods set one field at a time.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatDetailViewImpl_MembersInjector implements MembersInjector<ChatDetailViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public ChatDetailViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ChatDetailViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ChatDetailViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ChatDetailViewImpl instance) {
    // A null target fails fast rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so their scoping decides whether instances are shared.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * Sets only mAnalyticsManager, leaving mThemeManager untouched.
   */
  public static void injectMAnalyticsManager(
      ChatDetailViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(
      ChatDetailViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
