/*
 * Builds the object graph that a card list presenter needs, using Dagger. A Builder collects a
 * CardListModule and a MainActivityComponent, and build() checks that both are present before
 * constructing the component, whose constructor wires every provider once in initialize. Most
 * services are pulled on demand from the MainActivityComponent through small adapter Provider
 * classes, and every adapter except the WordPress one rejects a null result. The interactor and
 * the view-model factory come from CardListModule factories wrapped in DoubleCheck, so each is
 * created once per component instance. inject then hands a presenter the values of four of these
 * providers through its members injector.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.CardListPresenterImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.CardListPresenterImpl_MembersInjector;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances exist only through Builder.build(), so every field below has been assigned by
 * initialize before inject can run.
 */
public final class DaggerCardListComponent implements CardListComponent {
  /**
   * Adapter providers like this one keep only the MainActivityComponent, and each get() call goes
   * back to that component rather than storing a result here.
   */
  private Provider<Application> getApplicationProvider;

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<ChatManager> getChatManagerProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  private Provider<HistoryManager> getHistoryManagerProvider;

  private Provider<LocationStore> getLocationStoreProvider;

  private Provider<LocationManager> getLocationManagerProvider;

  private Provider<MetaData> getMetaDataProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<WishListManager> getWishListManagerProvider;

  private Provider<WordPressContentManager> getWordPressContentManagerProvider;

  /**
   * After initialize this is a DoubleCheck, so the first get() calls the module and every later
   * get() returns that same CardListInteractor for this component instance.
   */
  private Provider<CardListInteractor> provideInteractorProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

  /**
   * Memoized the same way as the interactor, so every presenter injected by one component shares a
   * single CardListViewModelFactory.
   */
  private Provider<CardListViewModelFactory> provideViewModelFactoryProvider;

  private Provider<CacheStore> getCacheStoreProvider;

  /**
   * Assigned last in initialize because it is built from providers set earlier; inject reads no
   * other field.
   */
  private MembersInjector<CardListPresenterImpl> cardListPresenterImplMembersInjector;

  /**
   * Private so that construction only happens after build() has confirmed that neither dependency
   * is null.
   */
  private DaggerCardListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory call captures the provider fields as they are at that moment,
   * so an adapter assigned after the call that uses it would be passed in as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The Application adapter feeds both the interactor factory and the view-model factory.
    this.getApplicationProvider =
        new ApplicationProvider(builder.mainActivityComponent);

    this.getContentStoreProvider =
        new ContentStoreProvider(builder.mainActivityComponent);

    this.getChatManagerProvider =
        new ChatManagerProvider(builder.mainActivityComponent);

    this.getCustomerManagerProvider =
        new CustomerManagerProvider(builder.mainActivityComponent);

    this.getHistoryManagerProvider =
        new HistoryManagerProvider(builder.mainActivityComponent);

    this.getLocationStoreProvider =
        new LocationStoreProvider(builder.mainActivityComponent);

    this.getLocationManagerProvider =
        new LocationManagerProvider(builder.mainActivityComponent);

    this.getMetaDataProvider =
        new MetaDataProvider(builder.mainActivityComponent);

    // The ResourceManager adapter is also used by two factories, the interactor and the view-model
    // factory.
    this.getResourceManagerProvider =
        new ResourceManagerProvider(builder.mainActivityComponent);

    // The WishListManager adapter goes both to the interactor factory and, as a plain unmemoized
    // provider, to the presenter injector.
    this.getWishListManagerProvider =
        new WishListManagerProvider(builder.mainActivityComponent);

    // The WordPress adapter is consumed only by the interactor factory below.
    this.getWordPressContentManagerProvider =
        new WordPressContentManagerProvider(builder.mainActivityComponent);

    // Eleven adapters plus the module feed this factory; DoubleCheck delays the module call until
    // the first get(), so a null from a parent getter surfaces then and not during initialize.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            CardListModule_ProvideInteractorFactory.create(
                builder.cardListModule,
                getApplicationProvider,
                getContentStoreProvider,
                getChatManagerProvider,
                getCustomerManagerProvider,
                getHistoryManagerProvider,
                getLocationStoreProvider,
                getLocationManagerProvider,
                getMetaDataProvider,
                getResourceManagerProvider,
                getWishListManagerProvider,
                getWordPressContentManagerProvider));

    // Theme and view-model configuration adapters are needed only by the view-model factory, so
    // they are assigned just before it.
    this.getThemeManagerProvider =
        new ThemeManagerProvider(builder.mainActivityComponent);

    this.getViewModelConfigurationManagerProvider =
        new ViewModelConfigurationManagerProvider(builder.mainActivityComponent);

    // Takes the module and four providers: application, resources, theme and view-model
    // configuration.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            CardListModule_ProvideViewModelFactoryFactory.create(
                builder.cardListModule,
                getApplicationProvider,
                getResourceManagerProvider,
                getThemeManagerProvider,
                getViewModelConfigurationManagerProvider));

    // The CacheStore adapter is used only by the members injector.
    this.getCacheStoreProvider =
        new CacheStoreProvider(builder.mainActivityComponent);

    this.cardListPresenterImplMembersInjector =
        CardListPresenterImpl_MembersInjector.create(
            provideInteractorProvider, getWishListManagerProvider,
            provideViewModelFactoryProvider,
            getCacheStoreProvider);
  }

  @Override
  public void inject(CardListPresenterImpl presenter) {
    // Each call fills the given presenter from the providers; the interactor and view-model
    // factory are the same objects for every presenter, while the wish list manager and cache
    // store are fetched from the parent again on each injection.
    cardListPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * Collects the two required dependencies; build() may be called more than once, and each call
   * returns a new component with its own memoized instances.
   */
  public static final class Builder {
    private CardListModule cardListModule;
    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * If only mainActivityComponent was set, this throws IllegalStateException whose message is
     * the canonical name of CardListModule followed by " must be set"; the module is checked
     * first.
     */
    public CardListComponent build() {
      if (cardListModule == null) {
        throw new IllegalStateException(CardListModule.class.getCanonicalName() + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardListComponent(this);
    }

    public Builder cardListModule(CardListModule cardListModule) {
      // A null argument fails here with NullPointerException, earlier than the
      // IllegalStateException that build() would otherwise throw.
      this.cardListModule = Preconditions.checkNotNull(cardListModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      // Same null rejection as the module setter; calling a setter again replaces the earlier
      // value.
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Turns one MainActivityComponent getter into a Provider; a null from the getter becomes a
   * NullPointerException carrying the message below, raised when get() is called.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    ApplicationProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Content store adapter; its only consumer is the interactor factory.
   */
  private static class ContentStoreProvider implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    ContentStoreProvider(MainActivityComponent mainActivityComponent) {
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
   * Chat manager adapter, used only by the interactor factory.
   */
  private static class ChatManagerProvider implements Provider<ChatManager> {
    private final MainActivityComponent mainActivityComponent;

    ChatManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ChatManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getChatManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Customer manager adapter, used only by the interactor factory.
   */
  private static class CustomerManagerProvider implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    CustomerManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * History manager adapter, used only by the interactor factory.
   */
  private static class HistoryManagerProvider implements Provider<HistoryManager> {
    private final MainActivityComponent mainActivityComponent;

    HistoryManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * Location store adapter, used only by the interactor factory.
   */
  private static class LocationStoreProvider implements Provider<LocationStore> {
    private final MainActivityComponent mainActivityComponent;

    LocationStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public LocationStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getLocationStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Location manager adapter, used only by the interactor factory.
   */
  private static class LocationManagerProvider implements Provider<LocationManager> {
    private final MainActivityComponent mainActivityComponent;

    LocationManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * Metadata adapter, used only by the interactor factory.
   */
  private static class MetaDataProvider implements Provider<MetaData> {
    private final MainActivityComponent mainActivityComponent;

    MetaDataProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public MetaData get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getMetaData(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Resource manager adapter; a null here fails whichever of its two consumers calls get() first.
   */
  private static class ResourceManagerProvider implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    ResourceManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * Wish list adapter; because the injector gets it undecorated, a null from the parent fails at
   * inject time rather than once.
   */
  private static class WishListManagerProvider implements Provider<WishListManager> {
    private final MainActivityComponent mainActivityComponent;

    WishListManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * The only adapter whose get() skips Preconditions.checkNotNull, so the interactor factory can
   * receive whatever the parent returns.
   */
  private static class WordPressContentManagerProvider implements Provider<WordPressContentManager> {
    private final MainActivityComponent mainActivityComponent;

    WordPressContentManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WordPressContentManager get() {
      // return value can be null so don't check non null
      return mainActivityComponent.getWordPressContentManager();
    }
  }

  /**
   * Theme manager adapter, used only by the view-model factory.
   */
  private static class ThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    ThemeManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * View-model configuration adapter, used only by the view-model factory.
   */
  private static class ViewModelConfigurationManagerProvider
      implements Provider<ViewModelConfigurationManager> {
    private final MainActivityComponent mainActivityComponent;

    ViewModelConfigurationManagerProvider(MainActivityComponent mainActivityComponent) {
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
   * Cache store adapter; a null from the parent makes inject throw NullPointerException on each
   * call.
   */
  private static class CacheStoreProvider implements Provider<CacheStore> {
    private final MainActivityComponent mainActivityComponent;

    CacheStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CacheStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCacheStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
