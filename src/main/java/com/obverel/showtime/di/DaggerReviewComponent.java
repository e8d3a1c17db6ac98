/*
 * Wires a ReviewPresenterImpl with its dependencies using Dagger providers that are built once,
 * when the component is constructed, and then handed to a members injector. Most inputs come from
 * a parent MainActivityComponent through small adapter providers that call one of its getters on
 * every get(). The interactor, view-model factory and validator come from a ReviewModule and are
 * wrapped in DoubleCheck, so each component instance creates each of them at most once. Builder
 * collects the module and the parent, build() runs initialize(), and inject() is the only method
 * used after that.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.ReviewViewModelFactory;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;
import com.obverel.showtime.vipercomponent.review.reviewpresenter.ReviewPresenterImpl;
import com.obverel.showtime.vipercomponent.review.reviewpresenter.ReviewPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReviewComponent implements ReviewComponent {

  /**
   * Adapter over the parent's getApplication(); it does not cache, so every get() asks the parent
   * again.
   */
  private Provider<Application> getApplicationProvider;

  private Provider<MetaData> getMetaDataProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  private Provider<FeedbackStore> getFeedbackStoreProvider;

  private Provider<ShareManager> getShareManagerProvider;

  private Provider<ReviewFacebookShareManager> getReviewFacebookShareManagerProvider;

  private Provider<TimedReviewStore> getTimedReviewStoreProvider;

  /**
   * Memoized: the first get() builds the interactor from the seven parent-backed providers
   * assigned before it, and later calls return that same object.
   */
  private Provider<ReviewInteractor>
      provideInteractorProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  /**
   * Memoized like the interactor, but it depends only on the resource and theme providers.
   */
  private Provider<ReviewViewModelFactory>
      provideViewModelFactoryProvider;

  /**
   * Built from the module alone, with no parent services, and cached per component.
   */
  private Provider<DataValidator> provideValidatorProvider;

  /**
   * Built last in initialize() because it needs all three memoized providers; it is kept in a
   * field so inject() does not rebuild it.
   */
  private MembersInjector<ReviewPresenterImpl> reviewPresenterImplMembersInjector;

  /**
   * Private so instances come only from Builder.build(), which has already ensured a non-null
   * parent before initialize() reads it.
   */
  private DaggerReviewComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The returned Builder starts with both fields null; build() fills in a default module but still
   * requires a parent component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: a field must be assigned before any factory that takes it is created, because
   * create() receives the field's value at that moment. For example, provideInteractorProvider
   * comes only after its seven inputs. The adapter constructors only store the parent reference,
   * so no parent getter runs during this method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getApplicationProvider =
        new com_obverel_showtime_app_MainActivityComponent_getApplication(
            builder.mainActivityComponent);
    this.getMetaDataProvider =
        new com_obverel_showtime_app_MainActivityComponent_getMetaData(
            builder.mainActivityComponent);
    this.getCustomerManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getCustomerManager(
            builder.mainActivityComponent);
    this.getFeedbackStoreProvider =
        new com_obverel_showtime_app_MainActivityComponent_getFeedbackStore(
            builder.mainActivityComponent);
    this.getShareManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getShareManager(
            builder.mainActivityComponent);
    this.getReviewFacebookShareManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getReviewFacebookShareManager(
            builder.mainActivityComponent);
    this.getTimedReviewStoreProvider =
        new com_obverel_showtime_app_MainActivityComponent_getTimedReviewStore(
            builder.mainActivityComponent);
    // DoubleCheck makes the first get() create the interactor and cache it under a lock. Repeated
    // or concurrent injections therefore share one instance per component.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            ReviewModule_ProvideInteractorFactory.create(
                builder.reviewModule,
                getApplicationProvider,
                getMetaDataProvider,
                getCustomerManagerProvider,
                getFeedbackStoreProvider,
                getShareManagerProvider,
                getReviewFacebookShareManagerProvider,
                getTimedReviewStoreProvider));
    // These two adapters are assigned here, just before the view-model factory that consumes them,
    // and are used nowhere else.
    this.getResourceManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getResourceManager(
            builder.mainActivityComponent);
    this.getThemeManagerProvider =
        new com_obverel_showtime_app_MainActivityComponent_getThemeManager(
            builder.mainActivityComponent);
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            ReviewModule_ProvideViewModelFactoryFactory.create(
                builder.reviewModule, getResourceManagerProvider, getThemeManagerProvider));
    // The module is the only input, so the validator does not depend on the parent component at
    // all.
    this.provideValidatorProvider =
        DoubleCheck.provider(ReviewModule_ProvideValidatorFactory.create(builder.reviewModule));
    // Because the injector receives the memoized providers, every presenter injected by this
    // component gets the same interactor, factory and validator.
    this.reviewPresenterImplMembersInjector =
        ReviewPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider, provideValidatorProvider);
  }

  /**
   * Fills the presenter's injectable members from the three providers. The first call on a
   * component triggers creation of the cached objects, which pulls services from the parent. If
   * the parent returns null for any of them, the adapter's NullPointerException surfaces here.
   */
  @Override
  public void inject(ReviewPresenterImpl presenter) {
    reviewPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * The setters reject null at once through checkNotNull, so a bad argument fails at the call site
   * instead of later inside build().
   */
  public static final class Builder {
    private ReviewModule reviewModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a new ReviewModule. A missing parent throws
     * IllegalStateException naming MainActivityComponent, because every adapter would otherwise
     * hold null and fail on its first get().
     */
    public ReviewComponent build() {
      if (reviewModule == null) {
        this.reviewModule = new ReviewModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReviewComponent(this);
    }

    /**
     * Optional; supply a module only to replace the default made in build(). Calling it again
     * keeps the last value.
     */
    public Builder reviewModule(ReviewModule reviewModule) {
      this.reviewModule = Preconditions.checkNotNull(reviewModule);
      return this;
    }

    /**
     * Required before build(); passing null throws NullPointerException here.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Bridges one parent getter to Provider: each get() calls getApplication() again and throws
   * NullPointerException with the given message if it returns null. The other nested classes
   * repeat this pattern for their own getter.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getApplication
      implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getApplication(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getMetaData
      implements Provider<MetaData> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getMetaData(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public MetaData get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getMetaData(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getCustomerManager
      implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getCustomerManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getFeedbackStore
      implements Provider<FeedbackStore> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getFeedbackStore(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public FeedbackStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getFeedbackStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getShareManager
      implements Provider<ShareManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getShareManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ShareManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getShareManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the interactor factory, which receives it as its sixth service argument.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getReviewFacebookShareManager
      implements Provider<ReviewFacebookShareManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getReviewFacebookShareManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ReviewFacebookShareManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getReviewFacebookShareManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getTimedReviewStore
      implements Provider<TimedReviewStore> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getTimedReviewStore(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public TimedReviewStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getTimedReviewStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_obverel_showtime_app_MainActivityComponent_getResourceManager
      implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getResourceManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the resource adapter, this feeds only the view-model factory, not the interactor or
   * validator.
   */
  private static class com_obverel_showtime_app_MainActivityComponent_getThemeManager
      implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    com_obverel_showtime_app_MainActivityComponent_getThemeManager(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
