/*
 * Builds the dependency graph for the main activity screen. A Builder takes a MainActivityModule
 * and an ApplicationComponent, and initialize turns them into Provider fields that the inject
 * methods and the getter methods read from. Objects the module makes are wrapped so that each
 * component instance creates them once and then reuses them. Objects owned by the application
 * component are requested from it again on every get() and checked for null. The module-made
 * screen builders feed both the ModuleManager and the ModuleComponentFinder, and these, together
 * with many stores and managers, are handed to the members injectors for MainActivity,
 * MainFragment, MainMenuViewImpl and UserViewImpl.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.builder.CardListBuilder;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.module.audioplayer.builder.AudioPlayerBuilder;
import com.obverel.showtime.module.calendarlist.CalendarListBuilder;
import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.companylist.CompanyListBuilder;
import com.obverel.showtime.module.contentdownloadpopup.builder.ContentDownloadPopUpBuilder;
import com.obverel.showtime.module.inappdisclosurepopup.builder.InAppDisclosurePopUpBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.module.moremenu.MoreMenuConfig;
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;
import com.obverel.showtime.module.newslist.builder.NewsListBuilder;
import com.obverel.showtime.module.panelcalendardetail.builder.PanelCalendarDetailBuilder;
import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilder;
import com.obverel.showtime.module.pushpopup.builder.PushPopUpBuilder;
import com.obverel.showtime.module.recentlist.builder.RecentListBuilder;
import com.obverel.showtime.module.review.ReviewBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.survey.SurveyBuilder;
import com.obverel.showtime.module.timedaction.TimedActionBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.tourdetail.builder.TourDetailBuilder;
import com.obverel.showtime.module.tourlist.TourListBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.location.LocationProviderChangeReceiver;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuViewImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;
import com.obverel.showtime.vipercomponent.user.userview.UserViewImpl;
import com.obverel.showtime.vipercomponent.user.userview.UserViewImpl_MembersInjector;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainActivityComponent by delegation only. Every method either hands an object to a
 * MembersInjector or returns the result of get() on one of the provider fields below, so what a
 * caller receives depends on how that field was built in initialize.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * Every field whose name starts with provide is assigned in initialize with a DoubleCheck
   * wrapper around a MainActivityModule factory, so it yields one shared instance per component.
   * Every field whose name starts with get holds an App...Provider that asks the
   * ApplicationComponent again on each get().
   */
  private Provider<ForegroundBroadcastReceiver> provideForegroundBroadcastReceiverProvider;

  private Provider<LocationProviderChangeReceiver> provideLocationProviderChangeReceiverProvider;

  /**
   * Shared with the AdvertisingBuilder factory as well as with MainActivity's injector and
   * getSettingStore, so initialize assigns it before that builder.
   */
  private Provider<SettingStore> getSettingStoreProvider;

  /**
   * Starts the run of 26 builder providers, ending with provideWishListBuilderProvider.
   * ModuleManager and ModuleComponentFinder both receive all 26, in this same order.
   */
  private Provider<AdvertisingBuilder> provideAdvertisingBuilderProvider;

  private Provider<AudioPlayerBuilder> provideAudioPlayerBuilderProvider;

  private Provider<CalendarListBuilder> provideCalendarListBuilderProvider;

  private Provider<CardDetailBuilder> provideCardDetailBuilderProvider;

  private Provider<CardListBuilder> provideCardListBuilderProvider;

  private Provider<ChatBuilder> provideChatBuilderProvider;

  private Provider<CompanyListBuilder> provideCompanyListBuilderProvider;

  private Provider<ContentDownloadPopUpBuilder> provideContentDownloadPopUpBuilderProvider;

  private Provider<InAppDisclosurePopUpBuilder> provideInAppDisclosurePopUpBuilderProvider;

  private Provider<InTheatreListBuilder> provideInTheatreListBuilderProvider;

  private Provider<ListMapBuilder> provideListMapBuilderProvider;

  private Provider<MainMenuBuilder> provideMainMenuBuilderProvider;

  private Provider<MoreMenuItemListBuilder> provideMoreMenuItemListBuilderProvider;

  private Provider<NewsListBuilder> provideNewsListBuilderProvider;

  private Provider<PanelCalendarDetailBuilder> providePanelCardDetailBuilderProvider;

  private Provider<PushPopUpBuilder> providePopUpBuilderProvider;

  private Provider<PurchaseWebBuilder> providePurchaseBuilderProvider;

  private Provider<RecentListBuilder> provideRecentListBuilderProvider;

  private Provider<ReviewBuilder> provideReviewBuilderProvider;

  private Provider<SeasonBuilder> provideSeasonBuilderProvider;

  private Provider<SurveyBuilder> provideSurveyBuilderProvider;

  /**
   * Holds the TimedActionBuilder. MainActivity's injector, the module manager and the finder all
   * read it.
   */
  private Provider<TimedActionBuilder> provideTimedReviewBuilderProvider;

  private Provider<TosPopUpBuilder> provideTosPopUpBuilderProvider;

  private Provider<TourDetailBuilder> provideTourDetailBuilderProvider;

  private Provider<TourListBuilder> provideTourListBuilderProvider;

  private Provider<WishListBuilder> provideWishListBuilderProvider;

  /**
   * One ModuleManager per component, built from the 26 builder providers. MainActivity and
   * MainFragment are injected with this same instance, and getModuleManager returns it as well.
   */
  private Provider<ModuleManager> provideModuleManagerProvider;

  /**
   * One finder per component. It reaches MainActivity, MainFragment, the IntentConsumer factory
   * and getModuleComponentFinder.
   */
  private Provider<ModuleComponentFinder> provideModuleComponentFinderProvider;

  private Provider<ChatStore> getChatStoreProvider;

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<CacheStore> getCacheStoreProvider;

  private Provider<CustomerStore> getCustomerStoreProvider;

  private Provider<FeedbackStore> getFeedbackStoreProvider;

  private Provider<LocationStore> getLocationStoreProvider;

  private Provider<TimedReviewStore> getTimedReviewStoreProvider;

  private Provider<TimedSurveyStore> getTimedSurveyStoreProvider;

  private Provider<AnalyticsManager> getAnalyticsManagerProvider;

  private Provider<AudioPlayerManager> getAudioPlayerManagerProvider;

  /**
   * Passed only to MainActivity's injector. No getter of this component exposes ContentManager.
   */
  private Provider<ContentManager> getContentManagerProvider;

  /**
   * Read only by the CustomerManager factory. No injector or getter takes the customer web service
   * directly.
   */
  private Provider<CustomerWebService> getCustomerWebServiceProvider;

  /**
   * CustomerManager is made by the module from the content store and the customer web service
   * rather than fetched from the application component, so it is cached per component like the
   * other provide fields.
   */
  private Provider<CustomerManager> provideCustomerManagerProvider;

  private Provider<FileDownloadManager> getFileDownloaderManagerProvider;

  private Provider<HistoryManager> getHistoryManagerProvider;

  private Provider<LocationManager> getLocationManagerProvider;

  private Provider<MetaData> getMetaDataProvider;

  /**
   * Passed only to MainActivity's injector. This component has no getter for NewsManager.
   */
  private Provider<NewsManager> getNewsManagerProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<SeasonManager> getSeasonManagerProvider;

  private Provider<ShareManager> provideShareManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<WishListManager> getWishListManagerProvider;

  /**
   * Assembled from seven other providers and consumed only by MainActivity's injector.
   */
  private Provider<IntentConsumer> provideIntentConsumerProvider;

  /**
   * The four injectors are created once in initialize and reused by every call to the matching
   * inject method.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  private MembersInjector<MainMenuViewImpl> mainMenuViewImplMembersInjector;

  private MembersInjector<UserViewImpl> userViewImplMembersInjector;

  /**
   * This field and the ones after it are assigned after the injectors and feed only the getter
   * methods. No injector receives any of them.
   */
  private Provider<com.obverel.juice.model.Application> getApplicationProvider;

  private Provider<ActivityActionProvider> provideActivityActionProvider;

  private Provider<ContentDownloadProvider> provideContentDownloadProvider;

  private Provider<PermissionProvider> providePermissionProvider;

  private Provider<PictureProvider> providePictureProvider;

  private Provider<ProfileUpdateProvider> provideProfileUpdateProvider;

  private Provider<DialogProvider> provideDialogProvider;

  private Provider<BookingManager> getBookingManagerProvider;

  private Provider<ChatManager> getChatManagerProvider;

  private Provider<OrderManager> getOrderManagerProvider;

  private Provider<ReviewFacebookShareManager> provideReviewFacebookShareManagerProvider;

  private Provider<SocialManager> getSocialManagerProvider;

  private Provider<WordPressContentManager> getWordPressContentManagerProvider;

  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

  private Provider<FileStore> getFileStoreProvider;

  private Provider<MoreMenuConfig> getMoreMenuConfigProvider;

  private Provider<SeasonStore> getSeasonStoreProvider;

  /**
   * Private, so only Builder.build can create a component, and only after it has checked both
   * inputs. All provider wiring finishes in initialize before the new instance is returned.
   */
  private DaggerMainActivityComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Entry point for callers: set both the module and the application component on the returned
   * Builder, then call build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns the provider fields in dependency order. A provider field is read at the moment it is
   * passed as an argument, so it must be assigned on an earlier line than any factory that takes
   * it, or that factory receives null. The App...Provider wrappers call nothing on the application
   * component here, and DoubleCheck defers its delegate until the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // The two broadcast receivers are module-made and memoized, so every injection of MainActivity
    // through this component receives the same receiver objects.
    this.provideForegroundBroadcastReceiverProvider = DoubleCheck.provider(MainActivityModule_ProvideForegroundBroadcastReceiverFactory.create(builder.mainActivityModule));
    this.provideLocationProviderChangeReceiverProvider = DoubleCheck.provider(MainActivityModule_ProvideLocationProviderChangeReceiverFactory.create(builder.mainActivityModule));
        // Assigned ahead of the advertising builder, whose factory takes this provider. Moving the
        // line below that builder would give the factory a null provider.
        this.getSettingStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppSettingStoreProvider(builder.applicationComponent);
    // DoubleCheck.provider caches the first object the wrapped factory returns and hands back that
    // same object on later get() calls, locking so that concurrent first calls still produce one
    // instance.
    this.provideAdvertisingBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideAdvertisingBuilderFactory.create(builder.mainActivityModule, getSettingStoreProvider));
    // The builders from here through the wish list builder depend only on the module. Because each
    // is memoized, the module manager, the finder, the injectors and the getters all share one
    // instance of each builder.
    this.provideAudioPlayerBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideAudioPlayerBuilderFactory.create(builder.mainActivityModule));
    this.provideCalendarListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideCalendarListBuilderFactory.create(builder.mainActivityModule));
    this.provideCardDetailBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideCardDetailBuilderFactory.create(builder.mainActivityModule));
    this.provideCardListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideCardListBuilderFactory.create(builder.mainActivityModule));
    this.provideChatBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideChatBuilderFactory.create(builder.mainActivityModule));
    this.provideCompanyListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideCompanyListBuilderFactory.create(builder.mainActivityModule));
    this.provideContentDownloadPopUpBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideContentDownloadPopUpBuilderFactory.create(builder.mainActivityModule));
    this.provideInAppDisclosurePopUpBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideInAppDisclosurePopUpBuilderFactory.create(builder.mainActivityModule));
    this.provideInTheatreListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideInTheatreListBuilderFactory.create(builder.mainActivityModule));
    this.provideListMapBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideListMapBuilderFactory.create(builder.mainActivityModule));
    this.provideMainMenuBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideMainMenuBuilderFactory.create(builder.mainActivityModule));
    this.provideMoreMenuItemListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideMoreMenuItemListBuilderFactory.create(builder.mainActivityModule));
    this.provideNewsListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideNewsListBuilderFactory.create(builder.mainActivityModule));
    this.providePanelCardDetailBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvidePanelCardDetailBuilderFactory.create(builder.mainActivityModule));
    this.providePopUpBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvidePopUpBuilderFactory.create(builder.mainActivityModule));
    this.providePurchaseBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvidePurchaseBuilderFactory.create(builder.mainActivityModule));
    this.provideRecentListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideRecentListBuilderFactory.create(builder.mainActivityModule));
    this.provideReviewBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideReviewBuilderFactory.create(builder.mainActivityModule));
    this.provideSeasonBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideSeasonBuilderFactory.create(builder.mainActivityModule));
    this.provideSurveyBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideSurveyBuilderFactory.create(builder.mainActivityModule));
    this.provideTimedReviewBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideTimedReviewBuilderFactory.create(builder.mainActivityModule));
    this.provideTosPopUpBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideTosPopUpBuilderFactory.create(builder.mainActivityModule));
    this.provideTourDetailBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideTourDetailBuilderFactory.create(builder.mainActivityModule));
    this.provideTourListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideTourListBuilderFactory.create(builder.mainActivityModule));
    this.provideWishListBuilderProvider = DoubleCheck.provider(MainActivityModule_ProvideWishListBuilderFactory.create(builder.mainActivityModule));
    // Needs all 26 builder providers to be assigned already. The manager's factory receives
    // providers, not builder instances, so creating it does not in itself create any builder.
    this.provideModuleManagerProvider = DoubleCheck.provider(MainActivityModule_ProvideModuleManagerFactory.create(builder.mainActivityModule, provideAdvertisingBuilderProvider, provideAudioPlayerBuilderProvider, provideCalendarListBuilderProvider, provideCardDetailBuilderProvider, provideCardListBuilderProvider, provideChatBuilderProvider, provideCompanyListBuilderProvider, provideContentDownloadPopUpBuilderProvider, provideInAppDisclosurePopUpBuilderProvider, provideInTheatreListBuilderProvider, provideListMapBuilderProvider, provideMainMenuBuilderProvider, provideMoreMenuItemListBuilderProvider, provideNewsListBuilderProvider, providePanelCardDetailBuilderProvider, providePopUpBuilderProvider, providePurchaseBuilderProvider, provideRecentListBuilderProvider, provideReviewBuilderProvider, provideSeasonBuilderProvider, provideSurveyBuilderProvider, provideTimedReviewBuilderProvider, provideTosPopUpBuilderProvider, provideTourDetailBuilderProvider, provideTourListBuilderProvider, provideWishListBuilderProvider));
    // Receives the same memoized providers in the same order as the manager, so any builder either
    // of them obtains through these providers is the same object.
    this.provideModuleComponentFinderProvider = DoubleCheck.provider(MainActivityModule_ProvideModuleComponentFinderFactory.create(builder.mainActivityModule, provideAdvertisingBuilderProvider, provideAudioPlayerBuilderProvider, provideCalendarListBuilderProvider, provideCardDetailBuilderProvider, provideCardListBuilderProvider, provideChatBuilderProvider, provideCompanyListBuilderProvider, provideContentDownloadPopUpBuilderProvider, provideInAppDisclosurePopUpBuilderProvider, provideInTheatreListBuilderProvider, provideListMapBuilderProvider, provideMainMenuBuilderProvider, provideMoreMenuItemListBuilderProvider, provideNewsListBuilderProvider, providePanelCardDetailBuilderProvider, providePopUpBuilderProvider, providePurchaseBuilderProvider, provideRecentListBuilderProvider, provideReviewBuilderProvider, provideSeasonBuilderProvider, provideSurveyBuilderProvider, provideTimedReviewBuilderProvider, provideTosPopUpBuilderProvider, provideTourDetailBuilderProvider, provideTourListBuilderProvider, provideWishListBuilderProvider));
        // Application-level stores and managers. Each wrapper only keeps the ApplicationComponent
        // reference and forwards get() to it, so nothing is requested from the application
        // component at this point.
        this.getChatStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppChatStoreProvider(builder.applicationComponent);
        this.getContentStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppContentStoreProvider(builder.applicationComponent);
        this.getCacheStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppCacheStoreProvider(builder.applicationComponent);
        this.getCustomerStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppCustomerStoreProvider(builder.applicationComponent);
        this.getFeedbackStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppFeedbackStoreProvider(builder.applicationComponent);
        this.getLocationStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppLocationStoreProvider(builder.applicationComponent);
        this.getTimedReviewStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppTimedReviewStoreProvider(builder.applicationComponent);
        this.getTimedSurveyStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppTimedSurveyStoreProvider(builder.applicationComponent);
        this.getAnalyticsManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppAnalyticsManagerProvider(builder.applicationComponent);
        this.getAudioPlayerManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppAudioPlayerManagerProvider(builder.applicationComponent);
        this.getContentManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppContentManagerProvider(builder.applicationComponent);
        this.getCustomerWebServiceProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppCustomerWebServiceProvider(builder.applicationComponent);
      // Must follow the content store and customer web service assignments, since their providers
      // are passed in. Being memoized, the resulting CustomerManager is shared by
      // getCustomerManager, MainActivity and the IntentConsumer.
      this.provideCustomerManagerProvider = DoubleCheck.provider(MainActivityModule_ProvideCustomerManagerFactory.create(builder.mainActivityModule, getContentStoreProvider, getCustomerWebServiceProvider));
        this.getFileDownloaderManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppFileDownloaderManagerProvider(builder.applicationComponent);
        this.getHistoryManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppHistoryManagerProvider(builder.applicationComponent);
        this.getLocationManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppLocationManagerProvider(builder.applicationComponent);
        this.getMetaDataProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppMetaDataProvider(builder.applicationComponent);
        this.getNewsManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppNewsManagerProvider(builder.applicationComponent);
        this.getResourceManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppResourceManagerProvider(builder.applicationComponent);
        this.getSeasonManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppSeasonManagerProvider(builder.applicationComponent);
    // Made by the module even though it sits among application-level providers, so ShareManager is
    // cached per component.
    this.provideShareManagerProvider = DoubleCheck.provider(MainActivityModule_ProvideShareManagerFactory.create(builder.mainActivityModule));
        this.getThemeManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppThemeManagerProvider(builder.applicationComponent);
        this.getWishListManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppWishListManagerProvider(builder.applicationComponent);
    // Needs the metadata, customer manager, finder, location store, content store, analytics and
    // resource providers, all of which are assigned above this line.
    this.provideIntentConsumerProvider = DoubleCheck.provider(MainActivityModule_ProvideIntentConsumerFactory.create(builder.mainActivityModule, getMetaDataProvider, provideCustomerManagerProvider, provideModuleComponentFinderProvider, getLocationStoreProvider, getContentStoreProvider, getAnalyticsManagerProvider, getResourceManagerProvider));
    // Takes the largest set of providers, including the intent consumer, so it has to come after
    // all of them. The injector keeps providers rather than values, so the injected objects are
    // taken from them when injectMembers runs.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideForegroundBroadcastReceiverProvider, provideLocationProviderChangeReceiverProvider, provideModuleManagerProvider, provideModuleComponentFinderProvider, getChatStoreProvider, getContentStoreProvider, getCacheStoreProvider, getCustomerStoreProvider, getFeedbackStoreProvider, getLocationStoreProvider, getSettingStoreProvider, getTimedReviewStoreProvider, getTimedSurveyStoreProvider, getAnalyticsManagerProvider, getAudioPlayerManagerProvider, getContentManagerProvider, provideCustomerManagerProvider, getFileDownloaderManagerProvider, getHistoryManagerProvider, getLocationManagerProvider, getMetaDataProvider, getNewsManagerProvider, getResourceManagerProvider, getSeasonManagerProvider, provideShareManagerProvider, getThemeManagerProvider, getWishListManagerProvider, provideAdvertisingBuilderProvider, provideAudioPlayerBuilderProvider, provideCardDetailBuilderProvider, provideCompanyListBuilderProvider, provideContentDownloadPopUpBuilderProvider, provideCalendarListBuilderProvider, provideChatBuilderProvider, provideListMapBuilderProvider, provideMainMenuBuilderProvider, provideMoreMenuItemListBuilderProvider, provideRecentListBuilderProvider, provideCardListBuilderProvider, provideTourListBuilderProvider, provideSeasonBuilderProvider, provideSurveyBuilderProvider, provideWishListBuilderProvider, provideInAppDisclosurePopUpBuilderProvider, provideInTheatreListBuilderProvider, provideNewsListBuilderProvider, providePurchaseBuilderProvider, provideReviewBuilderProvider, provideTosPopUpBuilderProvider, provideTimedReviewBuilderProvider, provideIntentConsumerProvider);
    // The fragment gets the same memoized ModuleManager, finder, advertising builder and main menu
    // builder as the activity, so both work with the same instances.
    this.mainFragmentMembersInjector = MainFragment_MembersInjector.create(getThemeManagerProvider, provideModuleManagerProvider, provideModuleComponentFinderProvider, provideAdvertisingBuilderProvider, provideMainMenuBuilderProvider);
    // Shares the memoized main menu builder with the activity and the fragment. The resource and
    // theme managers come from the application component.
    this.mainMenuViewImplMembersInjector = MainMenuViewImpl_MembersInjector.create(provideMainMenuBuilderProvider, getResourceManagerProvider, getThemeManagerProvider);
    // The user view needs only the analytics and theme managers, both owned by the application
    // component.
    this.userViewImplMembersInjector = UserViewImpl_MembersInjector.create(getAnalyticsManagerProvider, getThemeManagerProvider);
        // None of the providers assigned from here on depends on another, so their order among
        // themselves is free. They only need to exist before a getter is called.
        this.getApplicationProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppApplicationProvider(builder.applicationComponent);
    // These six module-made providers are memoized, so repeated getter calls return the object
    // created by the first call.
    this.provideActivityActionProvider = DoubleCheck.provider(MainActivityModule_ProvideActivityActionProviderFactory.create(builder.mainActivityModule));
    this.provideContentDownloadProvider = DoubleCheck.provider(MainActivityModule_ProvideContentDownloadProviderFactory.create(builder.mainActivityModule));
    this.providePermissionProvider = DoubleCheck.provider(MainActivityModule_ProvidePermissionProviderFactory.create(builder.mainActivityModule));
    this.providePictureProvider = DoubleCheck.provider(MainActivityModule_ProvidePictureProviderFactory.create(builder.mainActivityModule));
    this.provideProfileUpdateProvider = DoubleCheck.provider(MainActivityModule_ProvideProfileUpdateProviderFactory.create(builder.mainActivityModule));
    this.provideDialogProvider = DoubleCheck.provider(MainActivityModule_ProvideDialogProviderFactory.create(builder.mainActivityModule));
        this.getBookingManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppBookingManagerProvider(builder.applicationComponent);
        this.getChatManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppChatManagerProvider(builder.applicationComponent);
        this.getOrderManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppOrderManagerProvider(builder.applicationComponent);
    // Module-made and memoized, unlike the application-level managers on the lines around it.
    this.provideReviewFacebookShareManagerProvider = DoubleCheck.provider(MainActivityModule_ProvideReviewFacebookShareManagerFactory.create(builder.mainActivityModule));
        this.getSocialManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppSocialManagerProvider(builder.applicationComponent);
        this.getWordPressContentManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppWordPressContentManagerProvider(builder.applicationComponent);
        // Application-level like the rest of this group. Only getViewModelConfigurationManager
        // reads it.
        this.getViewModelConfigurationManagerProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppViewModelConfigurationManagerProvider(builder.applicationComponent);
        this.getFileStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppFileStoreProvider(builder.applicationComponent);
        this.getMoreMenuConfigProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppMoreMenuConfigProvider(builder.applicationComponent);
        this.getSeasonStoreProvider = new com.obverel.showtime.app.DaggerMainActivityComponent.AppSeasonStoreProvider(builder.applicationComponent);
  }

  /**
   * Fills MainActivity's injected members through the injector built in initialize. Calling it
   * again re-injects: memoized objects come back as the same instances, while application-level
   * ones are requested from the application component again.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Injects the fragment with the same manager, finder and builders that MainActivity receives
   * from this component.
   */
  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  /**
   * Gives the main menu view the shared main menu builder plus the application's resource and
   * theme managers.
   */
  @Override
  public void inject(MainMenuViewImpl mainMenuViewImpl) {
    mainMenuViewImplMembersInjector.injectMembers(mainMenuViewImpl);
  }

  /**
   * Injects only the analytics and theme managers into the user view.
   */
  @Override
  public void inject(UserViewImpl userViewImpl) {
    userViewImplMembersInjector.injectMembers(userViewImpl);
  }

  /**
   * Asks the application component on every call and throws NullPointerException if it returns
   * null. Nothing is cached on this side.
   */
  @Override
  public com.obverel.juice.model.Application getApplication() {
    return getApplicationProvider.get();
  }

  /**
   * Returns the same finder that MainActivity, MainFragment and the IntentConsumer factory
   * received. The first call creates it if no injection has done so yet.
   */
  @Override
  public ModuleComponentFinder getModuleComponentFinder() {
    return provideModuleComponentFinderProvider.get();
  }

  /**
   * Same ModuleManager instance that was injected into MainActivity and MainFragment.
   */
  @Override
  public ModuleManager getModuleManager() {
    return provideModuleManagerProvider.get();
  }

  /**
   * Created by the module on the first call and reused on later calls to this component.
   */
  @Override
  public ActivityActionProvider getActivityActionProvider() {
    return provideActivityActionProvider.get();
  }

  /**
   * Memoized per component, so callers share one ContentDownloadProvider.
   */
  @Override
  public ContentDownloadProvider getContentDownloadProvider() {
    return provideContentDownloadProvider.get();
  }

  /**
   * Memoized per component. No injector in this component receives it.
   */
  @Override
  public PermissionProvider getPermissionProvider() {
    return providePermissionProvider.get();
  }

  /**
   * Memoized per component. It is exposed only through this getter.
   */
  @Override
  public PictureProvider getPictureProvider() {
    return providePictureProvider.get();
  }

  /**
   * Memoized per component and exposed only through this getter.
   */
  @Override
  public ProfileUpdateProvider getProfileUpdateProvider() {
    return provideProfileUpdateProvider.get();
  }

  /**
   * The same ChatBuilder object that the module manager, the finder and MainActivity draw from
   * this component.
   */
  @Override
  public ChatBuilder getChatBuilder() {
    return provideChatBuilderProvider.get();
  }

  /**
   * Shared with the manager, the finder and MainActivity through one memoized provider.
   */
  @Override
  public InTheatreListBuilder getInTheatreListBuilder() {
    return provideInTheatreListBuilderProvider.get();
  }

  /**
   * Shared with the manager, the finder and MainActivity through one memoized provider.
   */
  @Override
  public ListMapBuilder getListMapBuilder() {
    return provideListMapBuilderProvider.get();
  }

  /**
   * The main menu builder is the most widely shared builder: the activity, the fragment, the main
   * menu view, the manager and the finder all read this one memoized provider.
   */
  @Override
  public MainMenuBuilder getMainMenuBuilder() {
    return provideMainMenuBuilderProvider.get();
  }

  /**
   * Same memoized SeasonBuilder used by the manager, the finder and MainActivity.
   */
  @Override
  public SeasonBuilder getSeasonBuilder() {
    return provideSeasonBuilderProvider.get();
  }

  /**
   * Same memoized TosPopUpBuilder used by the manager, the finder and MainActivity.
   */
  @Override
  public TosPopUpBuilder getTosPopUpBuilder() {
    return provideTosPopUpBuilderProvider.get();
  }

  /**
   * Same memoized WishListBuilder used by the manager, the finder and MainActivity.
   */
  @Override
  public WishListBuilder getWishListBuilder() {
    return provideWishListBuilderProvider.get();
  }

  /**
   * Module-made and memoized. The first call creates the DialogProvider.
   */
  @Override
  public DialogProvider getDialogProvider() {
    return provideDialogProvider.get();
  }

  /**
   * Forwarded to the application component on every call. This component keeps no copy of the
   * manager.
   */
  @Override
  public AnalyticsManager getAnalyticsManager() {
    return getAnalyticsManagerProvider.get();
  }

  @Override
  public AudioPlayerManager getAudioPlayerManager() {
    return getAudioPlayerManagerProvider.get();
  }

  /**
   * Forwarded on each call. BookingManager reaches callers only through this getter.
   */
  @Override
  public BookingManager getBookingManager() {
    return getBookingManagerProvider.get();
  }

  /**
   * Forwarded on each call and reached only through this getter. The ChatBuilder, by contrast, is
   * module-made.
   */
  @Override
  public ChatManager getChatManager() {
    return getChatManagerProvider.get();
  }

  /**
   * Unlike most managers here, CustomerManager is made by the module and cached per component, so
   * this returns the instance the IntentConsumer and MainActivity also use.
   */
  @Override
  public CustomerManager getCustomerManager() {
    return provideCustomerManagerProvider.get();
  }

  /**
   * Forwards to the application component's getFileDownloaderManager, which returns a
   * FileDownloadManager.
   */
  @Override
  public FileDownloadManager getFileDownloaderManager() {
    return getFileDownloaderManagerProvider.get();
  }

  @Override
  public HistoryManager getHistoryManager() {
    return getHistoryManagerProvider.get();
  }

  @Override
  public LocationManager getLocationManager() {
    return getLocationManagerProvider.get();
  }

  /**
   * Forwarded on each call. The same metadata provider also feeds the IntentConsumer factory and
   * MainActivity's injector.
   */
  @Override
  public MetaData getMetaData() {
    return getMetaDataProvider.get();
  }

  @Override
  public OrderManager getOrderManager() {
    return getOrderManagerProvider.get();
  }

  /**
   * Module-made and memoized, so repeated calls return the first instance created.
   */
  @Override
  public ReviewFacebookShareManager getReviewFacebookShareManager() {
    return provideReviewFacebookShareManagerProvider.get();
  }

  @Override
  public SeasonManager getSeasonManager() {
    return getSeasonManagerProvider.get();
  }

  /**
   * Module-made and memoized, unlike SocialManager and the other application-level managers.
   */
  @Override
  public ShareManager getShareManager() {
    return provideShareManagerProvider.get();
  }

  @Override
  public SocialManager getSocialManager() {
    return getSocialManagerProvider.get();
  }

  @Override
  public WishListManager getWishListManager() {
    return getWishListManagerProvider.get();
  }

  /**
   * Can return null. Its provider passes the application component's result through without the
   * null check the other application-level providers apply.
   */
  @Override
  public WordPressContentManager getWordPressContentManager() {
    return getWordPressContentManagerProvider.get();
  }

  /**
   * Forwarded on each call. The same provider feeds the IntentConsumer factory, MainActivity and
   * the main menu view.
   */
  @Override
  public ResourceManager getResourceManager() {
    return getResourceManagerProvider.get();
  }

  /**
   * Forwarded on each call. The theme provider is the one passed to all four injectors.
   */
  @Override
  public ThemeManager getThemeManager() {
    return getThemeManagerProvider.get();
  }

  @Override
  public ViewModelConfigurationManager getViewModelConfigurationManager() {
    return getViewModelConfigurationManagerProvider.get();
  }

  /**
   * The store getters from here down all forward to the application component on every call and
   * throw NullPointerException when it returns null.
   */
  @Override
  public CacheStore getCacheStore() {
    return getCacheStoreProvider.get();
  }

  @Override
  public ContentStore getContentStore() {
    // The content store provider also feeds the CustomerManager and IntentConsumer factories.
    return getContentStoreProvider.get();
  }

  @Override
  public ChatStore getChatStore() {
    return getChatStoreProvider.get();
  }

  @Override
  public CustomerStore getCustomerStore() {
    return getCustomerStoreProvider.get();
  }

  @Override
  public FeedbackStore getFeedbackStore() {
    return getFeedbackStoreProvider.get();
  }

  @Override
  public FileStore getFileStore() {
    // Reached only through this getter. No injector in this component receives the FileStore.
    return getFileStoreProvider.get();
  }

  @Override
  public LocationStore getLocationStore() {
    return getLocationStoreProvider.get();
  }

  @Override
  public MoreMenuConfig getMoreMenuConfig() {
    // Reached only through this getter, which returns MoreMenuConfig from the application
    // component.
    return getMoreMenuConfigProvider.get();
  }

  @Override
  public SeasonStore getSeasonStore() {
    // Reached only through this getter. SeasonManager, by contrast, is also injected into
    // MainActivity.
    return getSeasonStoreProvider.get();
  }

  @Override
  public SettingStore getSettingStore() {
    // Same application-level provider that feeds the AdvertisingBuilder factory and MainActivity.
    return getSettingStoreProvider.get();
  }

  @Override
  public TimedReviewStore getTimedReviewStore() {
    return getTimedReviewStoreProvider.get();
  }

  @Override
  public TimedSurveyStore getTimedSurveyStore() {
    return getTimedSurveyStoreProvider.get();
  }

  /**
   * Collects the two required inputs. Both setters reject null at once, and build refuses to run
   * until both have been set.
   */
  public static final class Builder {
    /**
     * Supplies every application-level store and manager through the App...Provider wrappers.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Passed to every MainActivityModule factory that initialize creates.
     */
    private MainActivityModule mainActivityModule;

    /**
     * Private so that instances come only from DaggerMainActivityComponent.builder().
     */
    private Builder() {  
    }

    /**
     * Checks the module first, so when neither input is set the exception names
     * MainActivityModule. Each call returns a new component with its own memoized instances, even
     * when built from the same module and application component.
     */
    public MainActivityComponent build() {  
      if (mainActivityModule == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
     * this call instead of later. Calling it a second time replaces the earlier module.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {  
      this.mainActivityModule = Preconditions.checkNotNull(mainActivityModule);
      return this;
    }

    /**
     * Rejects null the same way as the module setter. The value is later shared by every
     * App...Provider wrapper.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts one ApplicationComponent getter to the Provider interface. The App...Provider classes
   * below all have this shape, except that the WordPress one skips the null check. This one is
   * read only by getSeasonStore.
   */
  private static class AppSeasonStoreProvider implements Provider<SeasonStore> {  
    /**
     * Non-null in practice, because Builder.build will not create the component without it. The
     * constructor does not check it again.
     */
    private final ApplicationComponent applicationComponent;

    AppSeasonStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public SeasonStore get() {  
      // Requested anew on each get(). Whether the same store comes back each time is decided by
      // the application component.
      SeasonStore provided = applicationComponent.getSeasonStore();
      // Turns a null from the application component into an immediate NullPointerException at
      // retrieval, so a missing object fails here instead of at its first use.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getMoreMenuConfig.
   */
  private static class AppMoreMenuConfigProvider implements Provider<MoreMenuConfig> {  
    private final ApplicationComponent applicationComponent;

    AppMoreMenuConfigProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public MoreMenuConfig get() {  
      MoreMenuConfig provided = applicationComponent.getMoreMenuConfig();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getFileStore.
   */
  private static class AppFileStoreProvider implements Provider<FileStore> {  
    private final ApplicationComponent applicationComponent;

    AppFileStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public FileStore get() {  
      FileStore provided = applicationComponent.getFileStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getViewModelConfigurationManager.
   */
  private static class AppViewModelConfigurationManagerProvider implements Provider<ViewModelConfigurationManager> {  
    private final ApplicationComponent applicationComponent;

    AppViewModelConfigurationManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ViewModelConfigurationManager get() {  
      ViewModelConfigurationManager provided = applicationComponent.getViewModelConfigurationManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getWordPressContentManager. Unlike its siblings it returns the application
   * component's value directly, so a null result reaches the caller unchanged.
   */
  private static class AppWordPressContentManagerProvider implements Provider<WordPressContentManager> {  
    private final ApplicationComponent applicationComponent;

    AppWordPressContentManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public WordPressContentManager get() {  
      return applicationComponent.getWordPressContentManager();
    }
  }

  /**
   * Backs only getSocialManager.
   */
  private static class AppSocialManagerProvider implements Provider<SocialManager> {  
    private final ApplicationComponent applicationComponent;

    AppSocialManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public SocialManager get() {  
      SocialManager provided = applicationComponent.getSocialManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getOrderManager.
   */
  private static class AppOrderManagerProvider implements Provider<OrderManager> {  
    private final ApplicationComponent applicationComponent;

    AppOrderManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public OrderManager get() {  
      OrderManager provided = applicationComponent.getOrderManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getChatManager.
   */
  private static class AppChatManagerProvider implements Provider<ChatManager> {  
    private final ApplicationComponent applicationComponent;

    AppChatManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ChatManager get() {  
      ChatManager provided = applicationComponent.getChatManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getBookingManager.
   */
  private static class AppBookingManagerProvider implements Provider<BookingManager> {  
    private final ApplicationComponent applicationComponent;

    AppBookingManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public BookingManager get() {  
      BookingManager provided = applicationComponent.getBookingManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Backs only getApplication. The type is written with its full package name throughout this
   * class.
   */
  private static class AppApplicationProvider implements Provider<com.obverel.juice.model.Application> {  
    private final ApplicationComponent applicationComponent;

    AppApplicationProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public com.obverel.juice.model.Application get() {  
      com.obverel.juice.model.Application provided = applicationComponent.getApplication();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getWishListManager.
   */
  private static class AppWishListManagerProvider implements Provider<WishListManager> {  
    private final ApplicationComponent applicationComponent;

    AppWishListManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public WishListManager get() {  
      WishListManager provided = applicationComponent.getWishListManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the injectors of MainActivity, MainFragment, MainMenuViewImpl and UserViewImpl, as well
   * as getThemeManager.
   */
  private static class AppThemeManagerProvider implements Provider<ThemeManager> {  
    private final ApplicationComponent applicationComponent;

    AppThemeManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ThemeManager get() {  
      ThemeManager provided = applicationComponent.getThemeManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getSeasonManager.
   */
  private static class AppSeasonManagerProvider implements Provider<SeasonManager> {  
    private final ApplicationComponent applicationComponent;

    AppSeasonManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public SeasonManager get() {  
      SeasonManager provided = applicationComponent.getSeasonManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the IntentConsumer factory, the injectors of MainActivity and MainMenuViewImpl, and
   * getResourceManager.
   */
  private static class AppResourceManagerProvider implements Provider<ResourceManager> {  
    private final ApplicationComponent applicationComponent;

    AppResourceManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ResourceManager get() {  
      ResourceManager provided = applicationComponent.getResourceManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds only MainActivity's injector, since this component has no NewsManager getter.
   */
  private static class AppNewsManagerProvider implements Provider<NewsManager> {  
    private final ApplicationComponent applicationComponent;

    AppNewsManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public NewsManager get() {  
      NewsManager provided = applicationComponent.getNewsManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the IntentConsumer factory, MainActivity's injector and getMetaData.
   */
  private static class AppMetaDataProvider implements Provider<MetaData> {  
    private final ApplicationComponent applicationComponent;

    AppMetaDataProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public MetaData get() {  
      MetaData provided = applicationComponent.getMetaData();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getLocationManager.
   */
  private static class AppLocationManagerProvider implements Provider<LocationManager> {  
    private final ApplicationComponent applicationComponent;

    AppLocationManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public LocationManager get() {  
      LocationManager provided = applicationComponent.getLocationManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getHistoryManager.
   */
  private static class AppHistoryManagerProvider implements Provider<HistoryManager> {  
    private final ApplicationComponent applicationComponent;

    AppHistoryManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public HistoryManager get() {  
      HistoryManager provided = applicationComponent.getHistoryManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getFileDownloaderManager.
   */
  private static class AppFileDownloaderManagerProvider implements Provider<FileDownloadManager> {  
    private final ApplicationComponent applicationComponent;

    AppFileDownloaderManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public FileDownloadManager get() {  
      FileDownloadManager provided = applicationComponent.getFileDownloaderManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds only the CustomerManager factory, so it is first asked for a value when that manager is
   * first created.
   */
  private static class AppCustomerWebServiceProvider implements Provider<CustomerWebService> {  
    private final ApplicationComponent applicationComponent;

    AppCustomerWebServiceProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public CustomerWebService get() {  
      CustomerWebService provided = applicationComponent.getCustomerWebService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds only MainActivity's injector, since this component has no ContentManager getter.
   */
  private static class AppContentManagerProvider implements Provider<ContentManager> {  
    private final ApplicationComponent applicationComponent;

    AppContentManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ContentManager get() {  
      ContentManager provided = applicationComponent.getContentManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getAudioPlayerManager.
   */
  private static class AppAudioPlayerManagerProvider implements Provider<AudioPlayerManager> {  
    private final ApplicationComponent applicationComponent;

    AppAudioPlayerManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public AudioPlayerManager get() {  
      AudioPlayerManager provided = applicationComponent.getAudioPlayerManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the IntentConsumer factory, the injectors of MainActivity and UserViewImpl, and
   * getAnalyticsManager.
   */
  private static class AppAnalyticsManagerProvider implements Provider<AnalyticsManager> {  
    private final ApplicationComponent applicationComponent;

    AppAnalyticsManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public AnalyticsManager get() {  
      AnalyticsManager provided = applicationComponent.getAnalyticsManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getTimedSurveyStore.
   */
  private static class AppTimedSurveyStoreProvider implements Provider<TimedSurveyStore> {  
    private final ApplicationComponent applicationComponent;

    AppTimedSurveyStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public TimedSurveyStore get() {  
      TimedSurveyStore provided = applicationComponent.getTimedSurveyStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getTimedReviewStore.
   */
  private static class AppTimedReviewStoreProvider implements Provider<TimedReviewStore> {  
    private final ApplicationComponent applicationComponent;

    AppTimedReviewStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public TimedReviewStore get() {  
      TimedReviewStore provided = applicationComponent.getTimedReviewStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the IntentConsumer factory, MainActivity's injector and getLocationStore.
   */
  private static class AppLocationStoreProvider implements Provider<LocationStore> {  
    private final ApplicationComponent applicationComponent;

    AppLocationStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public LocationStore get() {  
      LocationStore provided = applicationComponent.getLocationStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getFeedbackStore.
   */
  private static class AppFeedbackStoreProvider implements Provider<FeedbackStore> {  
    private final ApplicationComponent applicationComponent;

    AppFeedbackStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public FeedbackStore get() {  
      FeedbackStore provided = applicationComponent.getFeedbackStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getCustomerStore.
   */
  private static class AppCustomerStoreProvider implements Provider<CustomerStore> {  
    private final ApplicationComponent applicationComponent;

    AppCustomerStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public CustomerStore get() {  
      CustomerStore provided = applicationComponent.getCustomerStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getCacheStore.
   */
  private static class AppCacheStoreProvider implements Provider<CacheStore> {  
    private final ApplicationComponent applicationComponent;

    AppCacheStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public CacheStore get() {  
      CacheStore provided = applicationComponent.getCacheStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the CustomerManager and IntentConsumer factories, MainActivity's injector and
   * getContentStore. Because the CustomerManager is memoized, the store is asked for during that
   * manager's creation only once per component.
   */
  private static class AppContentStoreProvider implements Provider<ContentStore> {  
    private final ApplicationComponent applicationComponent;

    AppContentStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ContentStore get() {  
      ContentStore provided = applicationComponent.getContentStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds MainActivity's injector and getChatStore.
   */
  private static class AppChatStoreProvider implements Provider<ChatStore> {  
    private final ApplicationComponent applicationComponent;

    AppChatStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public ChatStore get() {  
      ChatStore provided = applicationComponent.getChatStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Feeds the AdvertisingBuilder factory, MainActivity's injector and getSettingStore. It is the
   * first application-level provider that initialize assigns.
   */
  private static class AppSettingStoreProvider implements Provider<SettingStore> {  
    private final ApplicationComponent applicationComponent;

    AppSettingStoreProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override  
    public SettingStore get() {  
      SettingStore provided = applicationComponent.getSettingStore();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
