/*
 * Dagger MembersInjector that sets ChatListViewAdapter's ThemeManager field from a Provider,
 * either through injectMembers or the static injectMThemeManager.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListViewAdapter_MembersInjector
    implements MembersInjector<ChatListViewAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ChatListViewAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<ChatListViewAdapter> create(
      Provider<ThemeManager> mThemeManagerProvider) {
    return new ChatListViewAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ChatListViewAdapter instance) {
    // A null adapter is rejected with an exception instead of being ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so its scope decides whether one ThemeManager is
    // shared.
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(
      ChatListViewAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
