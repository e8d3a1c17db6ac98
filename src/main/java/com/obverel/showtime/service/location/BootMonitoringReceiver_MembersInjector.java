/*
 * Fills the two @Inject fields of BootMonitoringReceiver, the location manager and the location
 * store, by implementing Dagger's MembersInjector over one Provider per field. injectMembers sets
 * both fields in one call, while each static helper sets a single field.
 */
package com.obverel.showtime.service.location;

import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.store.LocationStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootMonitoringReceiver_MembersInjector implements MembersInjector<BootMonitoringReceiver> {
  /**
   * Providers are kept rather than their values, so each injection receives whatever get() returns
   * at that moment.
   */
  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<LocationStore> mLocationStoreProvider;

  public BootMonitoringReceiver_MembersInjector(Provider<LocationManager> mLocationManagerProvider,
      Provider<LocationStore> mLocationStoreProvider) {
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mLocationStoreProvider = mLocationStoreProvider;
  }

  public static MembersInjector<BootMonitoringReceiver> create(
      Provider<LocationManager> mLocationManagerProvider,
      Provider<LocationStore> mLocationStoreProvider) {
    return new BootMonitoringReceiver_MembersInjector(mLocationManagerProvider, mLocationStoreProvider);
  }

  @Override
  public void injectMembers(BootMonitoringReceiver instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The manager is assigned first; if its provider throws, the store field is left untouched.
    instance.mLocationManager = mLocationManagerProvider.get();
    instance.mLocationStore = mLocationStoreProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check the instance for null, so a null one
   * throws NullPointerException at the field write.
   */
  public static void injectMLocationManager(
      BootMonitoringReceiver instance,
      Provider<LocationManager> mLocationManagerProvider) {
    instance.mLocationManager = mLocationManagerProvider.get();
  }

  public static void injectMLocationStore(
      BootMonitoringReceiver instance,
      Provider<LocationStore> mLocationStoreProvider) {
    instance.mLocationStore = mLocationStoreProvider.get();
  }
}
