/*
 * Fills MapPresenterImpl's two @Inject fields from Providers, either both at once through
 * injectMembers or one at a time through the static methods. Because it writes the package-private
 * fields directly, it has to stay in MapPresenterImpl's package.
 */
package com.obverel.showtime.module.map.presenter;

import com.obverel.showtime.module.map.interactor.MapInteractor;
import com.obverel.showtime.module.map.view.model.MapViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPresenterImpl_MembersInjector implements MembersInjector<MapPresenterImpl> {
  private final Provider<MapInteractor> mInteractorProvider;

  private final Provider<MapViewModelFactory> mViewModelFactoryProvider;

  public MapPresenterImpl_MembersInjector(Provider<MapInteractor> mInteractorProvider,
      Provider<MapViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MapPresenterImpl> create(
      Provider<MapInteractor> mInteractorProvider,
      Provider<MapViewModelFactory> mViewModelFactoryProvider) {
    return new MapPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MapPresenterImpl instance) {
    // A null target fails here with a clear message; the static single-field methods have no check
    // and fail on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so injecting the same presenter twice may replace its
    // interactor and factory, depending on how the providers are scoped.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMInteractor(
      MapPresenterImpl instance, Provider<MapInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      MapPresenterImpl instance, Provider<MapViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
