/*
 * Wires the card detail presenter's dependencies by wrapping getters of a parent
 * MainActivityComponent in javax.inject Providers and passing them to CardDetailModule factory
 * methods. A caller creates the component through Builder, supplying both a CardDetailModule and
 * the parent component, then calls inject on a CardDetailPresenterImpl. The constructor runs
 * initialize once to build the provider graph, and each injection pulls values through that graph.
 * The interactor and the view model factory are memoized per component with Dagger's DoubleCheck,
 * so every presenter injected by one component instance shares them, while the other dependencies
 * are requested from the parent each time.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.CardDetailPresenterImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.CardDetailPresenterImpl_MembersInjector;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider per dependency; all fields are assigned in initialize during construction and
 * are not reassigned afterwards.
 */
public final class DaggerCardDetailComponent implements CardDetailComponent {
  private Provider<AnalyticsManager> getAnalyticsManagerProvider;

  private Provider<Application> getApplicationProvider;

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  private Provider<HistoryManager> getHistoryManagerProvider;

  private Provider<LocationManager> getLocationManagerProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<SettingStore> getSettingStoreProvider;

  private Provider<ShareManager> getShareManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

  private Provider<WishListManager> getWishListManagerProvider;

  private Provider<WordPressContentManager> getWordPressContentManagerProvider;

  /**
   * Memoized provider: the first get() runs the module's interactor factory, and later calls
   * return that same instance for the life of this component.
   */
  private Provider<CardDetailInteractor> provideInteractorProvider;

  private Provider<CardDetailViewModelFactory> provideViewModelFactoryProvider;

  /**
   * Sets the presenter's injected members from the interactor, view model factory, analytics and
   * theme providers, in the order they are passed to create.
   */
  private MembersInjector<CardDetailPresenterImpl> cardDetailPresenterImplMembersInjector;

  /**
   * Only reachable from Builder.build, which has already checked that both builder inputs are
   * non-null.
   */
  private DaggerCardDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory or injector receives provider field values at the moment it
   * is created, so every provider it uses must be assigned on an earlier line, or a null provider
   * would be captured.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getApplicationProvider =
        new MainActivityApplicationProvider(builder.mainActivityComponent);

    this.getContentStoreProvider =
        new MainActivityContentStoreProvider(builder.mainActivityComponent);

    this.getSettingStoreProvider =
        new MainActivitySettingStoreProvider(builder.mainActivityComponent);

    this.getCustomerManagerProvider =
        new MainActivityCustomerManagerProvider(builder.mainActivityComponent);

    this.getLocationManagerProvider =
        new MainActivityLocationManagerProvider(builder.mainActivityComponent);

    this.getShareManagerProvider =
        new MainActivityShareManagerProvider(builder.mainActivityComponent);

    this.getHistoryManagerProvider =
        new MainActivityHistoryManagerProvider(builder.mainActivityComponent);

    this.getWishListManagerProvider =
        new MainActivityWishListManagerProvider(builder.mainActivityComponent);

    this.getWordPressContentManagerProvider =
        new MainActivityWordPressContentManagerProvider(builder.mainActivityComponent);

    // DoubleCheck wraps the factory so the interactor is built lazily, on first request, and at
    // most once per component, even with concurrent first requests.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            CardDetailModule_ProvideInteractorFactory.create(
                builder.cardDetailModule,
                getApplicationProvider,
                getContentStoreProvider,
                getSettingStoreProvider,
                getCustomerManagerProvider,
                getLocationManagerProvider,
                getShareManagerProvider,
                getHistoryManagerProvider,
                getWishListManagerProvider,
                getWordPressContentManagerProvider));

    // These three adapters are assigned here because the view model factory below is the first
    // consumer that needs them.
    this.getResourceManagerProvider =
        new MainActivityResourceManagerProvider(builder.mainActivityComponent);

    this.getThemeManagerProvider =
        new MainActivityThemeManagerProvider(builder.mainActivityComponent);

    this.getViewModelConfigurationManagerProvider =
        new MainActivityViewModelConfigurationManagerProvider(builder.mainActivityComponent);

    // Also memoized, so every presenter injected by this component receives the same view model
    // factory instance.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            CardDetailModule_ProvideViewModelFactoryFactory.create(
                builder.cardDetailModule,
                getApplicationProvider,
                getResourceManagerProvider,
                getThemeManagerProvider,
                getViewModelConfigurationManagerProvider));

    // Analytics is only consumed by the members injector, so its adapter is created last, just
    // before the injector.
    this.getAnalyticsManagerProvider =
        new MainActivityAnalyticsManagerProvider(builder.mainActivityComponent);

    // The theme provider is shared with the view model factory, but it is not memoized, so each
    // use calls the parent's getThemeManager again.
    this.cardDetailPresenterImplMembersInjector =
        CardDetailPresenterImpl_MembersInjector.create(
            provideInteractorProvider,
            provideViewModelFactoryProvider,
            getAnalyticsManagerProvider,
            getThemeManagerProvider);
  }

  /** Injects the dependencies into a specified presenter */
  @Override
  public void inject(CardDetailPresenterImpl presenter) {
    // The memoized interactor and view model factory resolve on the first injection; analytics and
    // theme are asked from the parent on every call.
    cardDetailPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * Collects the two required inputs; build can be called more than once, and each call creates an
   * independent component with its own memoized instances.
   */
  public static final class Builder {
    private CardDetailModule cardDetailModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * Checks the module before the parent component, so when both are missing the exception names
     * CardDetailModule.
     */
    public CardDetailComponent build() {
      if (cardDetailModule == null) {
        throw new IllegalStateException(CardDetailModule.class.getCanonicalName() + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardDetailComponent(this);
    }

    /**
     * Rejects null right away with a NullPointerException from checkNotNull, rather than waiting
     * for build's IllegalStateException.
     */
    public Builder cardDetailModule(CardDetailModule cardDetailModule) {
      this.cardDetailModule = Preconditions.checkNotNull(cardDetailModule);
      return this;
    }

    /**
     * Same immediate null check as the module setter; a later call replaces the earlier value.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Adapter that defers to the parent component on every get(), so it keeps no instance of its
   * own.
   */
  private static class MainActivityApplicationProvider implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityApplicationProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      // A null from the parent surfaces as a NullPointerException carrying this message, at the
      // moment the value is requested rather than when the component is built.
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same delegation pattern as the application adapter: it reads the parent's content store on
   * each request and checks it for null.
   */
  private static class MainActivityContentStoreProvider implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityContentStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's setting store on each request, with the same null check.
   */
  private static class MainActivitySettingStoreProvider implements Provider<SettingStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySettingStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SettingStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSettingStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's customer manager on each request, with the same null check.
   */
  private static class MainActivityCustomerManagerProvider implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityCustomerManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's location manager on each request, with the same null check.
   */
  private static class MainActivityLocationManagerProvider implements Provider<LocationManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityLocationManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public LocationManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getLocationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's share manager on each request, with the same null check.
   */
  private static class MainActivityShareManagerProvider implements Provider<ShareManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityShareManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ShareManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getShareManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's history manager on each request, with the same null check.
   */
  private static class MainActivityHistoryManagerProvider implements Provider<HistoryManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityHistoryManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public HistoryManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getHistoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to the parent's wish list manager on each request, with the same null check.
   */
  private static class MainActivityWishListManagerProvider implements Provider<WishListManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWishListManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WishListManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getWishListManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fed only into the interactor factory, so it is read at most once per component through the
   * memoized interactor provider.
   */
  private static class MainActivityWordPressContentManagerProvider
      implements Provider<WordPressContentManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWordPressContentManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WordPressContentManager get() {
      return mainActivityComponent.getWordPressContentManager();
    }
  }

  /**
   * Read only through the memoized view model factory, so at most once per component.
   */
  private static class MainActivityResourceManagerProvider implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityResourceManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * Used in two places, the view model factory and the presenter injector, so the parent may be
   * asked for the theme manager more than once.
   */
  private static class MainActivityThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only through the memoized view model factory, so at most once per component.
   */
  private static class MainActivityViewModelConfigurationManagerProvider
      implements Provider<ViewModelConfigurationManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityViewModelConfigurationManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ViewModelConfigurationManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getViewModelConfigurationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read on every inject call, because the members injector takes this provider directly without
   * memoization.
   */
  private static class MainActivityAnalyticsManagerProvider implements Provider<AnalyticsManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityAnalyticsManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public AnalyticsManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getAnalyticsManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
