/*
 * Produces ReviewInteractor instances by calling ReviewModule.provideInteractor with seven
 * dependencies taken from providers. The constructor or create only stores the providers. Each get
 * call resolves all of them in the module method's parameter order and invokes the module. A null
 * interactor is turned into an exception. There is no caching here, so each get calls the module
 * again.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewModule_ProvideInteractorFactory implements Factory<ReviewInteractor> {
  /**
   * The module instance that constructs the interactor. It is held for the lifetime of this
   * factory.
   */
  private final ReviewModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<MetaData> metaDataProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<FeedbackStore> feedbackStoreProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<ReviewFacebookShareManager> reviewFacebookShareManagerProvider;

  private final Provider<TimedReviewStore> timedReviewStoreProvider;

  public ReviewModule_ProvideInteractorFactory(ReviewModule module,
      Provider<Application> applicationProvider, Provider<MetaData> metaDataProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<FeedbackStore> feedbackStoreProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<ReviewFacebookShareManager> reviewFacebookShareManagerProvider,
      Provider<TimedReviewStore> timedReviewStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.metaDataProvider = metaDataProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.feedbackStoreProvider = feedbackStoreProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.reviewFacebookShareManagerProvider = reviewFacebookShareManagerProvider;
    this.timedReviewStoreProvider = timedReviewStoreProvider;
  }

  @Override
  public ReviewInteractor get() {
    // Providers are read at call time, so changes in what they return are reflected on the next
    // get. The argument order must stay aligned with provideInteractor's signature, since several
    // parameters would have to be swapped together to keep it compiling. checkNotNull throws a
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            applicationProvider.get(),
            metaDataProvider.get(),
            customerManagerProvider.get(),
            feedbackStoreProvider.get(),
            shareManagerProvider.get(),
            reviewFacebookShareManagerProvider.get(),
            timedReviewStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that returns the Factory interface type.
   */
  public static Factory<ReviewInteractor> create(ReviewModule module,
      Provider<Application> applicationProvider, Provider<MetaData> metaDataProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<FeedbackStore> feedbackStoreProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<ReviewFacebookShareManager> reviewFacebookShareManagerProvider,
      Provider<TimedReviewStore> timedReviewStoreProvider) {
    return new ReviewModule_ProvideInteractorFactory(module, applicationProvider, metaDataProvider, customerManagerProvider, feedbackStoreProvider, shareManagerProvider, reviewFacebookShareManagerProvider, timedReviewStoreProvider);
  }
}
