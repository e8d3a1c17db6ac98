/*
 * Writes the content store, setting store and theme manager into a CustomNotificationService from
 * providers kept since construction. create takes the component's four providers and builds the
 * injector from the content, setting and theme ones, and injectMembers then fills the three fields
 * each time it is called on a service.
 */
package com.obverel.showtime.service.customer;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a custom notification service; fresh values are taken from the
 * providers on every injection. The application component hands over the analytics provider as
 * well, but the service tracks nothing, so it is not kept.
 */
public final class CustomNotificationService_MembersInjector implements MembersInjector<CustomNotificationService> {
  private final Provider<ContentStore> mContentStoreProvider;

  private final Provider<SettingStore> mSettingStoreProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  public CustomNotificationService_MembersInjector(
      Provider<ContentStore> mContentStoreProvider,
      Provider<SettingStore> mSettingStoreProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mContentStoreProvider = mContentStoreProvider;
    this.mSettingStoreProvider = mSettingStoreProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  /**
   * The parameter order follows the component's four providers, and the constructor takes the
   * remaining three in the same relative order.
   */
  public static MembersInjector<CustomNotificationService> create(
      Provider<ContentStore> mContentStoreProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<SettingStore> mSettingStoreProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CustomNotificationService_MembersInjector(
        mContentStoreProvider, mSettingStoreProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CustomNotificationService instance) {
    // Checked before any provider is asked, so a null service fails without creating any
    // dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they cannot be private in CustomNotificationService.
    instance.mContentStore = mContentStoreProvider.get();
    instance.mSettingStore = mSettingStoreProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
