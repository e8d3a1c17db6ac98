/*
 * Fills the seven @Inject fields of RegionEntranceReceiver, implementing Dagger's MembersInjector
 * with one Provider per field. The constructor and create take the providers in the same order as
 * the fields. injectMembers asks each provider once per call and assigns the results in a fixed
 * order, while each static helper sets one field on its own.
 */
package com.obverel.showtime.service.location;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegionEntranceReceiver_MembersInjector implements MembersInjector<RegionEntranceReceiver> {
  /**
   * Providers are kept rather than their values, so each injection receives whatever get() returns
   * at that time.
   */
  private final Provider<ThemeManager> mThemeManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ContentStore> mContentStoreProvider;

  private final Provider<CustomerStore> mCustomerStoreProvider;

  private final Provider<LocationStore> mLocationStoreProvider;

  private final Provider<SettingStore> mSettingStoreProvider;

  public RegionEntranceReceiver_MembersInjector(Provider<ThemeManager> mThemeManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Application> mApplicationProvider, Provider<ContentStore> mContentStoreProvider,
      Provider<CustomerStore> mCustomerStoreProvider, Provider<LocationStore> mLocationStoreProvider,
      Provider<SettingStore> mSettingStoreProvider) {
    this.mThemeManagerProvider = mThemeManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mContentStoreProvider = mContentStoreProvider;
    this.mCustomerStoreProvider = mCustomerStoreProvider;
    this.mLocationStoreProvider = mLocationStoreProvider;
    this.mSettingStoreProvider = mSettingStoreProvider;
  }

  public static MembersInjector<RegionEntranceReceiver> create(
      Provider<ThemeManager> mThemeManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Application> mApplicationProvider, Provider<ContentStore> mContentStoreProvider,
      Provider<CustomerStore> mCustomerStoreProvider, Provider<LocationStore> mLocationStoreProvider,
      Provider<SettingStore> mSettingStoreProvider) {
    // create only forwards to the constructor, returning a new injector on each call.
    return new RegionEntranceReceiver_MembersInjector(mThemeManagerProvider, mAnalyticsManagerProvider, mApplicationProvider, mContentStoreProvider, mCustomerStoreProvider, mLocationStoreProvider, mSettingStoreProvider);
  }

  @Override
  public void injectMembers(RegionEntranceReceiver instance) {
    // A null instance fails here before any provider is asked for a value, so nothing is partly
    // injected in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, fields assigned before it keep their new values and those after it are
    // left as they were.
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mApplication = mApplicationProvider.get();
    instance.mContentStore = mContentStoreProvider.get();
    instance.mCustomerStore = mCustomerStoreProvider.get();
    instance.mLocationStore = mLocationStoreProvider.get();
    instance.mSettingStore = mSettingStoreProvider.get();
  }

  /**
   * Each static helper calls get() once and writes one field; the instance is not checked for
   * null, so a null one throws NullPointerException at the field write.
   */
  public static void injectMThemeManager(RegionEntranceReceiver instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMAnalyticsManager(RegionEntranceReceiver instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMApplication(RegionEntranceReceiver instance,
      Provider<Application> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }

  public static void injectMContentStore(RegionEntranceReceiver instance,
      Provider<ContentStore> mContentStoreProvider) {
    instance.mContentStore = mContentStoreProvider.get();
  }

  public static void injectMCustomerStore(RegionEntranceReceiver instance,
      Provider<CustomerStore> mCustomerStoreProvider) {
    instance.mCustomerStore = mCustomerStoreProvider.get();
  }

  public static void injectMLocationStore(RegionEntranceReceiver instance,
      Provider<LocationStore> mLocationStoreProvider) {
    instance.mLocationStore = mLocationStoreProvider.get();
  }

  /**
   * Like the other helpers, this leaves the remaining six fields untouched, so a receiver set up
   * only through helpers needs all seven of them called.
   */
  public static void injectMSettingStore(RegionEntranceReceiver instance,
      Provider<SettingStore> mSettingStoreProvider) {
    instance.mSettingStore = mSettingStoreProvider.get();
  }
}
