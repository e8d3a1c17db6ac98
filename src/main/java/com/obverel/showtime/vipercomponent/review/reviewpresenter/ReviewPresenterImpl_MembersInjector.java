/*
 * Fills the three injected fields of a ReviewPresenterImpl (interactor, view model factory and
 * validator) from Dagger providers. The constructor or create captures the providers once. Each
 * injectMembers call then asks every provider for a value and writes it straight into the
 * presenter's fields, so those fields must be visible within this package. The static inject
 * methods each set a single field from a provider the caller passes in, with no null check on the
 * target.
 */
package com.obverel.showtime.vipercomponent.review.reviewpresenter;

import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewPresenterImpl_MembersInjector implements MembersInjector<ReviewPresenterImpl> {
  /**
   * Providers are kept rather than values, so each injection stores whatever the provider returns
   * at that moment.
   */
  private final Provider<ReviewInteractor> mInteractorProvider;

  private final Provider<ReviewViewModelFactory> mViewModelFactoryProvider;

  private final Provider<DataValidator> mValidatorProvider;

  public ReviewPresenterImpl_MembersInjector(
      Provider<ReviewInteractor> mInteractorProvider,
      Provider<ReviewViewModelFactory> mViewModelFactoryProvider,
      Provider<DataValidator> mValidatorProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mValidatorProvider = mValidatorProvider;
  }

  public static MembersInjector<ReviewPresenterImpl> create(
      Provider<ReviewInteractor> mInteractorProvider,
      Provider<ReviewViewModelFactory> mViewModelFactoryProvider,
      Provider<DataValidator> mValidatorProvider) {
    return new ReviewPresenterImpl_MembersInjector(
        mInteractorProvider, mViewModelFactoryProvider, mValidatorProvider);
  }

  @Override
  public void injectMembers(ReviewPresenterImpl instance) {
    // Rejects a null target before any provider is asked, so no get() runs for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mValidator = mValidatorProvider.get();
  }

  /**
   * Sets only the interactor, leaving the other two fields as they were.
   */
  public static void injectMInteractor(
      ReviewPresenterImpl instance, Provider<ReviewInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      ReviewPresenterImpl instance, Provider<ReviewViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMValidator(
      ReviewPresenterImpl instance, Provider<DataValidator> mValidatorProvider) {
    instance.mValidator = mValidatorProvider.get();
  }
}
