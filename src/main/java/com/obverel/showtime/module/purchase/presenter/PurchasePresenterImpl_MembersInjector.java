/*
 * Fills PurchasePresenterImpl's two injected fields from providers. injectMembers sets both fields
 * in one call and calls each provider's get once, while the static helpers set a single field for
 * a caller that holds only one provider.
 */
package com.obverel.showtime.module.purchase.presenter;

import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasePresenterImpl_MembersInjector implements MembersInjector<PurchasePresenterImpl> {
  private final Provider<PurchaseInteractor> mInteractorProvider;

  private final Provider<PurchaseViewModelFactory> mViewModelFactoryProvider;

  public PurchasePresenterImpl_MembersInjector(
      Provider<PurchaseInteractor> mInteractorProvider,
      Provider<PurchaseViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Does the same as the constructor but returns the result as the MembersInjector interface.
   */
  public static MembersInjector<PurchasePresenterImpl> create(
      Provider<PurchaseInteractor> mInteractorProvider,
      Provider<PurchaseViewModelFactory> mViewModelFactoryProvider) {
    return new PurchasePresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  /**
   * A null instance is rejected with NullPointerException before either provider is called.
   */
  @Override
  public void injectMembers(PurchasePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so in PurchasePresenterImpl they must stay non-private and
    // in this same package for this code to compile.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMInteractor(
      PurchasePresenterImpl instance, Provider<PurchaseInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      PurchasePresenterImpl instance,
      Provider<PurchaseViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
