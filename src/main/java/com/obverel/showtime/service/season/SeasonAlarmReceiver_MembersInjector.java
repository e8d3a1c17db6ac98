/*
 * Injects the five fields of SeasonAlarmReceiver (content store, analytics manager, resource
 * manager, theme manager and metadata), one Provider per field. injectMembers fills all of them at
 * once after rejecting a null receiver. Each static injectM helper sets a single field from a
 * provider passed in per call. Every assignment calls get() at injection time, so the objects used
 * depend on when injection runs and on how each provider is bound.
 */
package com.obverel.showtime.service.season;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonAlarmReceiver_MembersInjector implements MembersInjector<SeasonAlarmReceiver> {
  /**
   * Providers are stored rather than instances, so each injection asks the provider again; whether
   * that returns a new object depends on the provider's binding.
   */
  private final Provider<ContentStore> mContentStoreProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<ResourceManager> mResourceManagerProvider;
  private final Provider<ThemeManager> mThemeManagerProvider;
  private final Provider<MetaData> mMetaDataProvider;

  public SeasonAlarmReceiver_MembersInjector(Provider<ContentStore> mContentStoreProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<ResourceManager> mResourceManagerProvider, Provider<ThemeManager> mThemeManagerProvider, Provider<MetaData> mMetaDataProvider) {  
    this.mContentStoreProvider = mContentStoreProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mResourceManagerProvider = mResourceManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mMetaDataProvider = mMetaDataProvider;
  }

  public static MembersInjector<SeasonAlarmReceiver> create(Provider<ContentStore> mContentStoreProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<ResourceManager> mResourceManagerProvider, Provider<ThemeManager> mThemeManagerProvider, Provider<MetaData> mMetaDataProvider) {  
      return new SeasonAlarmReceiver_MembersInjector(mContentStoreProvider, mAnalyticsManagerProvider, mResourceManagerProvider, mThemeManagerProvider, mMetaDataProvider);
  }

  @Override
  public void injectMembers(SeasonAlarmReceiver instance) {  
    // The null check guards every field write that follows; nothing is assigned when it throws.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, and no get() result is checked for null.
    instance.mContentStore = mContentStoreProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mMetaData = mMetaDataProvider.get();
  }

  /**
   * Static single-field setter with no null check on the instance; it calls get() once per
   * invocation.
   */
  public static void injectMContentStore(SeasonAlarmReceiver instance, Provider<ContentStore> mContentStoreProvider) {
    instance.mContentStore = mContentStoreProvider.get();
  }

  public static void injectMAnalyticsManager(SeasonAlarmReceiver instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMResourceManager(SeasonAlarmReceiver instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMThemeManager(SeasonAlarmReceiver instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMMetaData(SeasonAlarmReceiver instance, Provider<MetaData> mMetaDataProvider) {
    instance.mMetaData = mMetaDataProvider.get();
  }
}
