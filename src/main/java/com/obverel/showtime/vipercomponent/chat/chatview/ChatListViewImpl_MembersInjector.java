/*
 * Fills the analytics and theme manager fields of a ChatListViewImpl from two Dagger providers.
 * injectMembers sets both fields at once, and the static helpers each set one. The providers are
 * kept for the injector's lifetime and are asked for a value on every injection, so whether
 * instances repeat depends on how the providers are bound.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListViewImpl_MembersInjector implements MembersInjector<ChatListViewImpl> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public ChatListViewImpl_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {  
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ChatListViewImpl> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {  
      return new ChatListViewImpl_MembersInjector(mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ChatListViewImpl instance) {  
    // A null instance fails here, before either provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * The static helpers set a single field and skip the null check that injectMembers performs.
   */
  public static void injectMAnalyticsManager(ChatListViewImpl instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(ChatListViewImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
