/*
 * Fills the injected MetaData field of a SeasonAlarmBootReceiver from a Provider, calling get() on
 * that provider each time an injection happens.
 */
package com.obverel.showtime.service.season;

import com.obverel.juice.service.metadata.MetaData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonAlarmBootReceiver_MembersInjector implements MembersInjector<SeasonAlarmBootReceiver> {
  private final Provider<MetaData> mMetaDataProvider;

  public SeasonAlarmBootReceiver_MembersInjector(Provider<MetaData> mMetaDataProvider) {  
    this.mMetaDataProvider = mMetaDataProvider;
  }

  public static MembersInjector<SeasonAlarmBootReceiver> create(Provider<MetaData> mMetaDataProvider) {  
      return new SeasonAlarmBootReceiver_MembersInjector(mMetaDataProvider);
  }

  @Override
  public void injectMembers(SeasonAlarmBootReceiver instance) {  
    // A null receiver is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMetaData = mMetaDataProvider.get();
  }

  /**
   * Sets the same field as injectMembers, but from a provider passed in per call and without the
   * null check, so a null instance fails on the field write itself.
   */
  public static void injectMMetaData(SeasonAlarmBootReceiver instance, Provider<MetaData> mMetaDataProvider) {
    instance.mMetaData = mMetaDataProvider.get();
  }
}
