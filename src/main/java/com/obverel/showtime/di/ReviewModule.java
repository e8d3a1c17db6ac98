/*
 * Supplies the review screen's interactor, view-model factory and a DataValidator, each under
 * @FragmentScope so one instance per scoped component is reused. Unlike the pop-up module, it has
 * no configuration and no branching. Each method just constructs its implementation from the
 * injected dependencies.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewInteractorImpl;
import com.obverel.showtime.vipercomponent.review.reviewviewmodelfactory.ReviewViewModelFactoryImpl;

import dagger.Provides;

@dagger.Module
public class ReviewModule {

  @FragmentScope
  @Provides
  public ReviewInteractor provideInteractor(Application application,
                                            MetaData metaData,
                                            CustomerManager customerManager,
                                            FeedbackStore feedbackStore,
                                            ShareManager shareManager,
                                            ReviewFacebookShareManager  facebookShareManager,
                                            TimedReviewStore timedReviewStore) {
    // The seven dependencies go to ReviewInteractorImpl in the exact parameter order. This
    // includes both the general ShareManager and the ReviewFacebookShareManager.
    return new ReviewInteractorImpl(application, metaData, customerManager, feedbackStore, shareManager, facebookShareManager, timedReviewStore);
  }

  @FragmentScope
  @Provides
  public ReviewViewModelFactory provideViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager) {
    // The view-model factory needs only the resource and theme managers.
    return new ReviewViewModelFactoryImpl(resourceManager, themeManager);
  }

  @FragmentScope
  @Provides
  public DataValidator provideValidator() {
    // No dependencies are needed. The scope annotation keeps one shared validator within the
    // fragment scope, rather than a new one per injection point.
    return new DataValidator();
  }

}
