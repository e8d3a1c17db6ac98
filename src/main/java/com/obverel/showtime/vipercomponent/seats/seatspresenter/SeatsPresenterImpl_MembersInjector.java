/*
 * Fills the two injected fields of SeatsPresenterImpl from Dagger providers. injectMembers rejects
 * a null instance with NullPointerException, then assigns one value from each provider. The static
 * helpers each set a single field. The fields are package-private, so this class in the same
 * package assigns them directly.
 */
package com.obverel.showtime.vipercomponent.seats.seatspresenter;

import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatsPresenterImpl_MembersInjector implements MembersInjector<SeatsPresenterImpl> {
  private final Provider<SeatsInteractor> mInteractorProvider;

  private final Provider<SeatsViewModelFactory> mViewModelFactoryProvider;

  public SeatsPresenterImpl_MembersInjector(
      Provider<SeatsInteractor> mInteractorProvider,
      Provider<SeatsViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Only stores the providers; none is called until injection.
   */
  public static MembersInjector<SeatsPresenterImpl> create(
      Provider<SeatsInteractor> mInteractorProvider,
      Provider<SeatsViewModelFactory> mViewModelFactoryProvider) {
    return new SeatsPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SeatsPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from each provider, so whether instances are shared depends on
    // how the providers are scoped.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMInteractor(
      SeatsPresenterImpl instance, Provider<SeatsInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      SeatsPresenterImpl instance, Provider<SeatsViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
