/*
 * Fills the two injectable fields of an AdvertisingPresenterImpl, its interactor and its
 * view-model factory, from Dagger providers. The injector instance keeps both providers and
 * assigns both fields in injectMembers, while the static helpers each assign one field from a
 * provider the caller passes in. Every assignment calls get() on the provider when injection runs,
 * not when the injector is built, so each field receives whatever instance the provider supplies
 * at that moment.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingpresenter;

import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractor;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvertisingPresenterImpl_MembersInjector implements MembersInjector<AdvertisingPresenterImpl> {
  private final Provider<AdvertisingInteractor> mInteractorProvider;
  private final Provider<AdvertisingViewModelFactory> mViewModelFactoryProvider;

  public AdvertisingPresenterImpl_MembersInjector(
      Provider<AdvertisingInteractor> mInteractorProvider,
      Provider<AdvertisingViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AdvertisingPresenterImpl> create(
      Provider<AdvertisingInteractor> mInteractorProvider,
      Provider<AdvertisingViewModelFactory> mViewModelFactoryProvider) {
    return new AdvertisingPresenterImpl_MembersInjector(
        mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AdvertisingPresenterImpl instance) {
    // A null target fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMInteractor(
      AdvertisingPresenterImpl instance, Provider<AdvertisingInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      AdvertisingPresenterImpl instance,
      Provider<AdvertisingViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
