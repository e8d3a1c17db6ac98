/*
 * Fills ChatDetailViewAdapter's mThemeManager field from a Provider, either via injectMembers or
 * the static injectMThemeManager helper. Each injection calls get() once, so whether adapters
 * share a ThemeManager depends on the provider's binding.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatDetailViewAdapter_MembersInjector implements MembersInjector<ChatDetailViewAdapter> {
  private final Provider<ThemeManager> mThemeManagerProvider;

  public ChatDetailViewAdapter_MembersInjector(Provider<ThemeManager> mThemeManagerProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<ChatDetailViewAdapter> create(Provider<ThemeManager> mThemeManagerProvider) {
    return new ChatDetailViewAdapter_MembersInjector(mThemeManagerProvider);
  }

  @Override
  public void injectMembers(ChatDetailViewAdapter instance) {
    // The null check exists only here; the static helper below dereferences its instance with no
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMThemeManager(ChatDetailViewAdapter instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
