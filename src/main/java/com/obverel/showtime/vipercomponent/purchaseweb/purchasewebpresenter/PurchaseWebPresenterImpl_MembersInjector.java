/*
 * Dagger members injector that fills the mInteractor and mViewModelFactory fields of an existing
 * PurchaseWebPresenterImpl from two providers. injectMembers checks for null and then sets both
 * fields, while each static inject helper sets one field without a null check. create wraps the
 * given providers in a new injector.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter;

import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseWebPresenterImpl_MembersInjector implements MembersInjector<PurchaseWebPresenterImpl> {
  private final Provider<PurchaseWebInteractor> mInteractorProvider;

  private final Provider<PurchaseWebViewModelFactory> mViewModelFactoryProvider;

  public PurchaseWebPresenterImpl_MembersInjector(Provider<PurchaseWebInteractor> mInteractorProvider, Provider<PurchaseWebViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PurchaseWebPresenterImpl> create(Provider<PurchaseWebInteractor> mInteractorProvider, Provider<PurchaseWebViewModelFactory> mViewModelFactoryProvider) {
    return new PurchaseWebPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PurchaseWebPresenterImpl instance) {
    // Fails early with a clear message instead of letting the first field assignment throw.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection; whether it returns a fresh or a shared object
    // depends on the provider.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance throws NullPointerException
   * on the assignment.
   */
  public static void injectMInteractor(PurchaseWebPresenterImpl instance, Provider<PurchaseWebInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  /**
   * Writing the field directly works because PurchaseWebPresenterImpl is in this package and its
   * fields are not private.
   */
  public static void injectMViewModelFactory(PurchaseWebPresenterImpl instance, Provider<PurchaseWebViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
