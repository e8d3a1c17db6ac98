/*
 * Fills the dependency fields of a MainActivity from 51 javax.inject Provider objects, as a Dagger
 * MembersInjector. The providers are handed in once, through the static create factory or the
 * constructor, and kept in final fields. Later, injectMembers pulls one object from each provider
 * and writes it straight into the activity's matching field. The static per-field methods do the
 * same for a single field, using a provider the caller passes in and ignoring the stored ones.
 * Besides the providers the injector keeps no state, so one instance can fill any number of
 * activities, and code in MainActivity sees the fields' prior values until injection has run.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.builder.CardListBuilder;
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
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;
import com.obverel.showtime.module.newslist.builder.NewsListBuilder;
import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilder;
import com.obverel.showtime.module.recentlist.builder.RecentListBuilder;
import com.obverel.showtime.module.review.ReviewBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.survey.SurveyBuilder;
import com.obverel.showtime.module.timedaction.TimedActionBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.tourlist.TourListBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.location.LocationProviderChangeReceiver;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedSurveyStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds exactly one provider per injected MainActivity field. The field, constructor parameter,
 * create parameter, injectMembers line and static inject method for one dependency all appear in
 * the same relative order. Adding or removing a dependency therefore means touching all five
 * places and the matching field in MainActivity. Since the fields are assigned directly from this
 * class, the target fields in MainActivity cannot be private.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Source for mForegroundBroadcastReceiver. ForegroundBroadcastReceiver and IntentConsumer are
   * named without any import, so they resolve from this class's own package,
   * com.obverel.showtime.app. Moving either type to another package would need an import added
   * here.
   */
  private final Provider<ForegroundBroadcastReceiver> mForegroundBroadcastReceiverProvider;

  /**
   * LocationProviderChangeReceiver comes from the service.location package of this app. It is a
   * different type from the LocationManager and LocationStore providers further down, each of
   * which fills its own field.
   */
  private final Provider<LocationProviderChangeReceiver> mLocationProviderChangeReceiverProvider;

  /**
   * This and the next field are the only providers taken from the app's navigation package. Both
   * are filled before any store, manager or builder field in injectMembers, though nothing here
   * depends on that order.
   */
  private final Provider<ModuleManager> mModuleManagerProvider;

  private final Provider<ModuleComponentFinder> mModuleComponentFinderProvider;

  /**
   * This starts a run of nine store providers that ends with mTimedSurveyStoreProvider.
   * ContentStore, CustomerStore and LocationStore come from com.obverel.juice.store, and the other
   * six from com.obverel.showtime.store.
   */
  private final Provider<ChatStore> mChatStoreProvider;

  private final Provider<ContentStore> mContentStoreProvider;

  /**
   * The field name says content cache, but the type is CacheStore, and injectMembers writes it to
   * mContentCacheStore. The Provider type, not the name, decides which binding is supplied here.
   */
  private final Provider<CacheStore> mContentCacheStoreProvider;

  private final Provider<CustomerStore> mCustomerStoreProvider;

  private final Provider<FeedbackStore> mFeedbackStoreProvider;

  /**
   * LocationStore is imported from com.obverel.juice.store, alongside the juice LocationManager.
   * It is kept in its own field, separate from those.
   */
  private final Provider<LocationStore> mLocationStoreProvider;

  private final Provider<SettingStore> mSettingStoreProvider;

  private final Provider<TimedReviewStore> mTimedReviewStoreProvider;

  private final Provider<TimedSurveyStore> mTimedSurveyStoreProvider;

  /**
   * This starts a run of fourteen service providers, from AnalyticsManager through
   * WishListManager. Most come from com.obverel.juice.service; AudioPlayerManager,
   * FileDownloadManager, NewsManager, ResourceManager and ThemeManager come from the app's own
   * service packages.
   */
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<AudioPlayerManager> mAudioPlayerManagerProvider;

  private final Provider<ContentManager> mContentManagerProvider;

  private final Provider<CustomerManager> mCustomerManagerProvider;

  /**
   * Unlike its neighbours, this field has no m prefix, matching its target field
   * fileDownloadManager and the static method injectFileDownloadManager. Field, parameter and
   * method names here follow the MainActivity field names exactly.
   */
  private final Provider<FileDownloadManager> fileDownloadManagerProvider;

  private final Provider<HistoryManager> mHistoryManagerProvider;

  /**
   * The imported LocationManager is com.obverel.juice.service.location.LocationManager, not the
   * Android platform class of the same simple name. A maintainer adding an android.location import
   * to this class would hit a name clash.
   */
  private final Provider<LocationManager> mLocationManagerProvider;

  /**
   * MetaData sits among the managers but keeps no Manager suffix. It is filled into mMetaData like
   * the others, by one get() call per injection.
   */
  private final Provider<MetaData> mMetaDataProvider;

  private final Provider<NewsManager> mNewsManagerProvider;

  private final Provider<ResourceManager> mResourceManagerProvider;

  private final Provider<SeasonManager> mSeasonManagerProvider;

  private final Provider<ShareManager> mShareManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  private final Provider<WishListManager> mWishListManagerProvider;

  /**
   * This starts a run of twenty-three builder providers, ending with mTimedActionBuilderProvider.
   * CardListBuilder comes from the common.builder package; the others come from packages under
   * com.obverel.showtime.module.
   */
  private final Provider<AdvertisingBuilder> mAdvertisingBuilderProvider;

  private final Provider<AudioPlayerBuilder> mAudioPlayerBuilderProvider;

  private final Provider<CardDetailBuilder> mCardDetailBuilderProvider;

  private final Provider<CompanyListBuilder> mCompanyListBuilderProvider;

  private final Provider<ContentDownloadPopUpBuilder> mContentDownloadPopUpBuilderProvider;

  private final Provider<CalendarListBuilder> mCalendarListBuilderProvider;

  private final Provider<ChatBuilder> mChatBuilderProvider;

  private final Provider<ListMapBuilder> mListMapBuilderProvider;

  private final Provider<MainMenuBuilder> mMainMenuBuilderProvider;

  private final Provider<MoreMenuItemListBuilder> mMoreMenuItemListBuilderProvider;

  private final Provider<RecentListBuilder> mRecentListBuilderProvider;

  /**
   * CardListBuilder is the one builder imported from com.obverel.showtime.common.builder rather
   * than a module package. Its slot in the order is between the recent-list and tour-list
   * builders.
   */
  private final Provider<CardListBuilder> mCardListBuilderProvider;

  /**
   * The spelling Buider is carried through the field, parameter, target field mTourListBuider and
   * method injectMTourListBuider. Renaming any one of these without the others, including the
   * field in MainActivity, stops the class from compiling.
   */
  private final Provider<TourListBuilder> mTourListBuiderProvider;

  private final Provider<SeasonBuilder> mSeasonBuilderProvider;

  private final Provider<SurveyBuilder> mSurveyBuilderProvider;

  private final Provider<WishListBuilder> mWishListBuilderProvider;

  private final Provider<InAppDisclosurePopUpBuilder> mInAppDisclosurePopUpBuilderProvider;

  private final Provider<InTheatreListBuilder> mInTheatreListBuilderProvider;

  private final Provider<NewsListBuilder> mNewsListBuilderProvider;

  private final Provider<PurchaseWebBuilder> mPurchaseWebBuilderProvider;

  private final Provider<ReviewBuilder> mReviewBuilderProvider;

  private final Provider<TosPopUpBuilder> mTosPopUpBuilderProvider;

  private final Provider<TimedActionBuilder> mTimedActionBuilderProvider;

  /**
   * This is the last of the 51 providers. Its position after all builders is mirrored in the
   * constructor, create and injectMembers.
   */
  private final Provider<IntentConsumer> mIntentConsumerProvider;

  /**
   * Stores the given providers as they are, with no null checks and no get() calls. A null
   * provider goes unnoticed until injectMembers or a matching static method calls get() on it and
   * throws NullPointerException. Construction itself creates no dependency objects.
   */
  public MainActivity_MembersInjector(
      Provider<ForegroundBroadcastReceiver> mForegroundBroadcastReceiverProvider, 
      Provider<LocationProviderChangeReceiver> mLocationProviderChangeReceiverProvider, 
      Provider<ModuleManager> mModuleManagerProvider, 
      Provider<ModuleComponentFinder> mModuleComponentFinderProvider, 
      Provider<ChatStore> mChatStoreProvider, 
      Provider<ContentStore> mContentStoreProvider, 
      Provider<CacheStore> mContentCacheStoreProvider, 
      Provider<CustomerStore> mCustomerStoreProvider, 
      Provider<FeedbackStore> mFeedbackStoreProvider, 
      Provider<LocationStore> mLocationStoreProvider, 
      Provider<SettingStore> mSettingStoreProvider, 
      Provider<TimedReviewStore> mTimedReviewStoreProvider, 
      Provider<TimedSurveyStore> mTimedSurveyStoreProvider, 
      Provider<AnalyticsManager> mAnalyticsManagerProvider, 
      Provider<AudioPlayerManager> mAudioPlayerManagerProvider, 
      Provider<ContentManager> mContentManagerProvider, 
      Provider<CustomerManager> mCustomerManagerProvider, 
      Provider<FileDownloadManager> fileDownloadManagerProvider, 
      Provider<HistoryManager> mHistoryManagerProvider, 
      Provider<LocationManager> mLocationManagerProvider, 
      Provider<MetaData> mMetaDataProvider, 
      Provider<NewsManager> mNewsManagerProvider, 
      Provider<ResourceManager> mResourceManagerProvider, 
      Provider<SeasonManager> mSeasonManagerProvider, 
      Provider<ShareManager> mShareManagerProvider, 
      Provider<ThemeManager> mThemeManagerProvider, 
      Provider<WishListManager> mWishListManagerProvider, 
      Provider<AdvertisingBuilder> mAdvertisingBuilderProvider, 
      Provider<AudioPlayerBuilder> mAudioPlayerBuilderProvider, 
      Provider<CardDetailBuilder> mCardDetailBuilderProvider, 
      Provider<CompanyListBuilder> mCompanyListBuilderProvider, 
      Provider<ContentDownloadPopUpBuilder> mContentDownloadPopUpBuilderProvider, 
      Provider<CalendarListBuilder> mCalendarListBuilderProvider, 
      Provider<ChatBuilder> mChatBuilderProvider, 
      Provider<ListMapBuilder> mListMapBuilderProvider, 
      Provider<MainMenuBuilder> mMainMenuBuilderProvider, 
      Provider<MoreMenuItemListBuilder> mMoreMenuItemListBuilderProvider, 
      Provider<RecentListBuilder> mRecentListBuilderProvider, 
      Provider<CardListBuilder> mCardListBuilderProvider, 
      Provider<TourListBuilder> mTourListBuiderProvider, 
      Provider<SeasonBuilder> mSeasonBuilderProvider, 
      Provider<SurveyBuilder> mSurveyBuilderProvider, 
      Provider<WishListBuilder> mWishListBuilderProvider, 
      Provider<InAppDisclosurePopUpBuilder> mInAppDisclosurePopUpBuilderProvider, 
      Provider<InTheatreListBuilder> mInTheatreListBuilderProvider, 
      Provider<NewsListBuilder> mNewsListBuilderProvider, 
      Provider<PurchaseWebBuilder> mPurchaseWebBuilderProvider, 
      Provider<ReviewBuilder> mReviewBuilderProvider, 
      Provider<TosPopUpBuilder> mTosPopUpBuilderProvider, 
      Provider<TimedActionBuilder> mTimedActionBuilderProvider, 
      Provider<IntentConsumer> mIntentConsumerProvider) {  
    // The parameters share their names with the fields, so the this. prefix is what makes each
    // line assign the field. Written as a bare name, the parameter would be assigned to itself and
    // the final field left unset, which Java rejects at compile time.
    this.mForegroundBroadcastReceiverProvider = mForegroundBroadcastReceiverProvider;  
    this.mLocationProviderChangeReceiverProvider = mLocationProviderChangeReceiverProvider;  
    this.mModuleManagerProvider = mModuleManagerProvider;  
    this.mModuleComponentFinderProvider = mModuleComponentFinderProvider;  
    this.mChatStoreProvider = mChatStoreProvider;  
    this.mContentStoreProvider = mContentStoreProvider;  
    // The field named mContentCacheStoreProvider receives the CacheStore provider. That keeps it
    // in line with the mContentCacheStore field it later fills.
    this.mContentCacheStoreProvider = mContentCacheStoreProvider;  
    this.mCustomerStoreProvider = mCustomerStoreProvider;  
    this.mFeedbackStoreProvider = mFeedbackStoreProvider;  
    this.mLocationStoreProvider = mLocationStoreProvider;  
    this.mSettingStoreProvider = mSettingStoreProvider;  
    this.mTimedReviewStoreProvider = mTimedReviewStoreProvider;  
    this.mTimedSurveyStoreProvider = mTimedSurveyStoreProvider;  
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;  
    this.mAudioPlayerManagerProvider = mAudioPlayerManagerProvider;  
    this.mContentManagerProvider = mContentManagerProvider;  
    this.mCustomerManagerProvider = mCustomerManagerProvider;  
    // This is the one assignment without the m prefix, matching the parameter and field named
    // fileDownloadManagerProvider. It must stay in step with the target field fileDownloadManager.
    this.fileDownloadManagerProvider = fileDownloadManagerProvider;  
    this.mHistoryManagerProvider = mHistoryManagerProvider;  
    this.mLocationManagerProvider = mLocationManagerProvider;  
    this.mMetaDataProvider = mMetaDataProvider;  
    this.mNewsManagerProvider = mNewsManagerProvider;  
    this.mResourceManagerProvider = mResourceManagerProvider;  
    this.mSeasonManagerProvider = mSeasonManagerProvider;  
    this.mShareManagerProvider = mShareManagerProvider;  
    this.mThemeManagerProvider = mThemeManagerProvider;  
    this.mWishListManagerProvider = mWishListManagerProvider;  
    this.mAdvertisingBuilderProvider = mAdvertisingBuilderProvider;  
    this.mAudioPlayerBuilderProvider = mAudioPlayerBuilderProvider;  
    this.mCardDetailBuilderProvider = mCardDetailBuilderProvider;  
    this.mCompanyListBuilderProvider = mCompanyListBuilderProvider;  
    this.mContentDownloadPopUpBuilderProvider = mContentDownloadPopUpBuilderProvider;  
    this.mCalendarListBuilderProvider = mCalendarListBuilderProvider;  
    this.mChatBuilderProvider = mChatBuilderProvider;  
    this.mListMapBuilderProvider = mListMapBuilderProvider;  
    this.mMainMenuBuilderProvider = mMainMenuBuilderProvider;  
    this.mMoreMenuItemListBuilderProvider = mMoreMenuItemListBuilderProvider;  
    this.mRecentListBuilderProvider = mRecentListBuilderProvider;  
    this.mCardListBuilderProvider = mCardListBuilderProvider;  
    this.mTourListBuiderProvider = mTourListBuiderProvider;  
    this.mSeasonBuilderProvider = mSeasonBuilderProvider;  
    this.mSurveyBuilderProvider = mSurveyBuilderProvider;  
    this.mWishListBuilderProvider = mWishListBuilderProvider;  
    this.mInAppDisclosurePopUpBuilderProvider = mInAppDisclosurePopUpBuilderProvider;  
    this.mInTheatreListBuilderProvider = mInTheatreListBuilderProvider;  
    this.mNewsListBuilderProvider = mNewsListBuilderProvider;  
    this.mPurchaseWebBuilderProvider = mPurchaseWebBuilderProvider;  
    this.mReviewBuilderProvider = mReviewBuilderProvider;  
    this.mTosPopUpBuilderProvider = mTosPopUpBuilderProvider;  
    this.mTimedActionBuilderProvider = mTimedActionBuilderProvider;  
    // After this last assignment all 51 final fields are set, and none of them can change for the
    // life of this injector. A different set of dependencies needs a new injector.
    this.mIntentConsumerProvider = mIntentConsumerProvider;
  }

  /**
   * Static factory that returns the injector as the MembersInjector<MainActivity> interface, so
   * callers depend only on injectMembers. Every parameter has a distinct Provider type. Passing
   * two of them in swapped positions is therefore a compile error, not a silent mix-up.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ForegroundBroadcastReceiver> mForegroundBroadcastReceiverProvider, 
      Provider<LocationProviderChangeReceiver> mLocationProviderChangeReceiverProvider, 
      Provider<ModuleManager> mModuleManagerProvider, 
      Provider<ModuleComponentFinder> mModuleComponentFinderProvider, 
      Provider<ChatStore> mChatStoreProvider, 
      Provider<ContentStore> mContentStoreProvider, 
      Provider<CacheStore> mContentCacheStoreProvider, 
      Provider<CustomerStore> mCustomerStoreProvider, 
      Provider<FeedbackStore> mFeedbackStoreProvider, 
      Provider<LocationStore> mLocationStoreProvider, 
      Provider<SettingStore> mSettingStoreProvider, 
      Provider<TimedReviewStore> mTimedReviewStoreProvider, 
      Provider<TimedSurveyStore> mTimedSurveyStoreProvider, 
      Provider<AnalyticsManager> mAnalyticsManagerProvider, 
      Provider<AudioPlayerManager> mAudioPlayerManagerProvider, 
      Provider<ContentManager> mContentManagerProvider, 
      Provider<CustomerManager> mCustomerManagerProvider, 
      Provider<FileDownloadManager> fileDownloadManagerProvider, 
      Provider<HistoryManager> mHistoryManagerProvider, 
      Provider<LocationManager> mLocationManagerProvider, 
      Provider<MetaData> mMetaDataProvider, 
      Provider<NewsManager> mNewsManagerProvider, 
      Provider<ResourceManager> mResourceManagerProvider, 
      Provider<SeasonManager> mSeasonManagerProvider, 
      Provider<ShareManager> mShareManagerProvider, 
      Provider<ThemeManager> mThemeManagerProvider, 
      Provider<WishListManager> mWishListManagerProvider, 
      Provider<AdvertisingBuilder> mAdvertisingBuilderProvider, 
      Provider<AudioPlayerBuilder> mAudioPlayerBuilderProvider, 
      Provider<CardDetailBuilder> mCardDetailBuilderProvider, 
      Provider<CompanyListBuilder> mCompanyListBuilderProvider, 
      Provider<ContentDownloadPopUpBuilder> mContentDownloadPopUpBuilderProvider, 
      Provider<CalendarListBuilder> mCalendarListBuilderProvider, 
      Provider<ChatBuilder> mChatBuilderProvider, 
      Provider<ListMapBuilder> mListMapBuilderProvider, 
      Provider<MainMenuBuilder> mMainMenuBuilderProvider, 
      Provider<MoreMenuItemListBuilder> mMoreMenuItemListBuilderProvider, 
      Provider<RecentListBuilder> mRecentListBuilderProvider, 
      Provider<CardListBuilder> mCardListBuilderProvider, 
      Provider<TourListBuilder> mTourListBuiderProvider, 
      Provider<SeasonBuilder> mSeasonBuilderProvider, 
      Provider<SurveyBuilder> mSurveyBuilderProvider, 
      Provider<WishListBuilder> mWishListBuilderProvider, 
      Provider<InAppDisclosurePopUpBuilder> mInAppDisclosurePopUpBuilderProvider, 
      Provider<InTheatreListBuilder> mInTheatreListBuilderProvider, 
      Provider<NewsListBuilder> mNewsListBuilderProvider, 
      Provider<PurchaseWebBuilder> mPurchaseWebBuilderProvider, 
      Provider<ReviewBuilder> mReviewBuilderProvider, 
      Provider<TosPopUpBuilder> mTosPopUpBuilderProvider, 
      Provider<TimedActionBuilder> mTimedActionBuilderProvider, 
      Provider<IntentConsumer> mIntentConsumerProvider) {
    // Builds a fresh injector on each call, forwarding all 51 providers in declared order. Two
    // create calls with the same providers give two injectors that share those provider objects.
    return new MainActivity_MembersInjector(mForegroundBroadcastReceiverProvider, mLocationProviderChangeReceiverProvider, mModuleManagerProvider, mModuleComponentFinderProvider, mChatStoreProvider, mContentStoreProvider, mContentCacheStoreProvider, mCustomerStoreProvider, mFeedbackStoreProvider, mLocationStoreProvider, mSettingStoreProvider, mTimedReviewStoreProvider, mTimedSurveyStoreProvider, mAnalyticsManagerProvider, mAudioPlayerManagerProvider, mContentManagerProvider, mCustomerManagerProvider, fileDownloadManagerProvider, mHistoryManagerProvider, mLocationManagerProvider, mMetaDataProvider, mNewsManagerProvider, mResourceManagerProvider, mSeasonManagerProvider, mShareManagerProvider, mThemeManagerProvider, mWishListManagerProvider, mAdvertisingBuilderProvider, mAudioPlayerBuilderProvider, mCardDetailBuilderProvider, mCompanyListBuilderProvider, mContentDownloadPopUpBuilderProvider, mCalendarListBuilderProvider, mChatBuilderProvider, mListMapBuilderProvider, mMainMenuBuilderProvider, mMoreMenuItemListBuilderProvider, mRecentListBuilderProvider, mCardListBuilderProvider, mTourListBuiderProvider, mSeasonBuilderProvider, mSurveyBuilderProvider, mWishListBuilderProvider, mInAppDisclosurePopUpBuilderProvider, mInTheatreListBuilderProvider, mNewsListBuilderProvider, mPurchaseWebBuilderProvider, mReviewBuilderProvider, mTosPopUpBuilderProvider, mTimedActionBuilderProvider, mIntentConsumerProvider);
  }

  /**
   * Overrides the one abstract method of Dagger's MembersInjector. Callers pass the activity whose
   * fields should be filled, normally before anything in it reads those fields.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects a null activity before any provider is asked for an object, so no get() side effects
    // happen in that case. The static methods below have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields top to bottom with one get() call each, so one injection makes 51 get()
    // calls. Injecting two activities calls every provider twice. Whether they then share, say,
    // one ThemeManager depends on how that binding is scoped, since javax.inject leaves get() free
    // to return a shared or new object. If any get() throws, the exception escapes: fields above
    // it already hold new values, and those below keep what they had.
    instance.mForegroundBroadcastReceiver = mForegroundBroadcastReceiverProvider.get();
    instance.mLocationProviderChangeReceiver = mLocationProviderChangeReceiverProvider.get();
    // The module manager and component finder are filled right after the two receivers and before
    // the stores. A provider that throws here leaves every later field, from mChatStore on,
    // unassigned by this call.
    instance.mModuleManager = mModuleManagerProvider.get();
    instance.mModuleComponentFinder = mModuleComponentFinderProvider.get();
    instance.mChatStore = mChatStoreProvider.get();
    instance.mContentStore = mContentStoreProvider.get();
    // Writes the CacheStore instance into mContentCacheStore. This is the only store field whose
    // name does not repeat its type name.
    instance.mContentCacheStore = mContentCacheStoreProvider.get();
    instance.mCustomerStore = mCustomerStoreProvider.get();
    instance.mFeedbackStore = mFeedbackStoreProvider.get();
    instance.mLocationStore = mLocationStoreProvider.get();
    instance.mSettingStore = mSettingStoreProvider.get();
    instance.mTimedReviewStore = mTimedReviewStoreProvider.get();
    instance.mTimedSurveyStore = mTimedSurveyStoreProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mAudioPlayerManager = mAudioPlayerManagerProvider.get();
    instance.mContentManager = mContentManagerProvider.get();
    instance.mCustomerManager = mCustomerManagerProvider.get();
    // The value from fileDownloadManagerProvider goes into fileDownloadManager, the one target
    // field without the m prefix.
    instance.fileDownloadManager = fileDownloadManagerProvider.get();
    instance.mHistoryManager = mHistoryManagerProvider.get();
    instance.mLocationManager = mLocationManagerProvider.get();
    instance.mMetaData = mMetaDataProvider.get();
    instance.mNewsManager = mNewsManagerProvider.get();
    instance.mResourceManager = mResourceManagerProvider.get();
    instance.mSeasonManager = mSeasonManagerProvider.get();
    instance.mShareManager = mShareManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
    instance.mWishListManager = mWishListManagerProvider.get();
    // The builder fields start here and run through mTimedActionBuilder. These 23 assignments are
    // the largest block of the method.
    instance.mAdvertisingBuilder = mAdvertisingBuilderProvider.get();
    instance.mAudioPlayerBuilder = mAudioPlayerBuilderProvider.get();
    instance.mCardDetailBuilder = mCardDetailBuilderProvider.get();
    instance.mCompanyListBuilder = mCompanyListBuilderProvider.get();
    instance.mContentDownloadPopUpBuilder = mContentDownloadPopUpBuilderProvider.get();
    instance.mCalendarListBuilder = mCalendarListBuilderProvider.get();
    instance.mChatBuilder = mChatBuilderProvider.get();
    instance.mListMapBuilder = mListMapBuilderProvider.get();
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
    instance.mMoreMenuItemListBuilder = mMoreMenuItemListBuilderProvider.get();
    instance.mRecentListBuilder = mRecentListBuilderProvider.get();
    instance.mCardListBuilder = mCardListBuilderProvider.get();
    // Uses the Buider spelling of the MainActivity field. A field spelled Builder there would make
    // this line fail to compile.
    instance.mTourListBuider = mTourListBuiderProvider.get();
    instance.mSeasonBuilder = mSeasonBuilderProvider.get();
    instance.mSurveyBuilder = mSurveyBuilderProvider.get();
    instance.mWishListBuilder = mWishListBuilderProvider.get();
    instance.mInAppDisclosurePopUpBuilder = mInAppDisclosurePopUpBuilderProvider.get();
    instance.mInTheatreListBuilder = mInTheatreListBuilderProvider.get();
    instance.mNewsListBuilder = mNewsListBuilderProvider.get();
    instance.mPurchaseWebBuilder = mPurchaseWebBuilderProvider.get();
    instance.mReviewBuilder = mReviewBuilderProvider.get();
    instance.mTosPopUpBuilder = mTosPopUpBuilderProvider.get();
    instance.mTimedActionBuilder = mTimedActionBuilderProvider.get();
    // The last assignment. A normal return from injectMembers means all 51 fields above were
    // written in this call.
    instance.mIntentConsumer = mIntentConsumerProvider.get();
  }

  /**
   * Sets only mForegroundBroadcastReceiver, using the provider passed in, not the one stored in
   * any injector. Under Java's rules for field assignment, the instance expression is evaluated
   * first, then get() runs, and only then is a NullPointerException thrown for a null instance. So
   * with a null activity the provider is still called once before the failure.
   */
  public static void injectMForegroundBroadcastReceiver(
      MainActivity instance, Provider<ForegroundBroadcastReceiver> mForegroundBroadcastReceiverProvider) {
    instance.mForegroundBroadcastReceiver = mForegroundBroadcastReceiverProvider.get();
  }

  public static void injectMLocationProviderChangeReceiver(
      MainActivity instance, Provider<LocationProviderChangeReceiver> mLocationProviderChangeReceiverProvider) {
    instance.mLocationProviderChangeReceiver = mLocationProviderChangeReceiverProvider.get();
  }

  /**
   * Replaces only mModuleManager. Calling it after injectMembers swaps just this dependency and
   * leaves the other 50 fields as they were.
   */
  public static void injectMModuleManager(
      MainActivity instance, Provider<ModuleManager> mModuleManagerProvider) {
    instance.mModuleManager = mModuleManagerProvider.get();
  }

  public static void injectMModuleComponentFinder(
      MainActivity instance, Provider<ModuleComponentFinder> mModuleComponentFinderProvider) {
    instance.mModuleComponentFinder = mModuleComponentFinderProvider.get();
  }

  public static void injectMChatStore(
      MainActivity instance, Provider<ChatStore> mChatStoreProvider) {
    instance.mChatStore = mChatStoreProvider.get();
  }

  /**
   * Needs no injector instance, so it can fill mContentStore on its own. A caller can give any
   * Provider<ContentStore>, for example one that returns a prepared object.
   */
  public static void injectMContentStore(
      MainActivity instance, Provider<ContentStore> mContentStoreProvider) {
    instance.mContentStore = mContentStoreProvider.get();
  }

  /**
   * Fills mContentCacheStore from a CacheStore provider. The method name follows the target field
   * name, not the type name.
   */
  public static void injectMContentCacheStore(
      MainActivity instance, Provider<CacheStore> mContentCacheStoreProvider) {
    instance.mContentCacheStore = mContentCacheStoreProvider.get();
  }

  public static void injectMCustomerStore(
      MainActivity instance, Provider<CustomerStore> mCustomerStoreProvider) {
    instance.mCustomerStore = mCustomerStoreProvider.get();
  }

  public static void injectMFeedbackStore(
      MainActivity instance, Provider<FeedbackStore> mFeedbackStoreProvider) {
    instance.mFeedbackStore = mFeedbackStoreProvider.get();
  }

  public static void injectMLocationStore(
      MainActivity instance, Provider<LocationStore> mLocationStoreProvider) {
    instance.mLocationStore = mLocationStoreProvider.get();
  }

  public static void injectMSettingStore(
      MainActivity instance, Provider<SettingStore> mSettingStoreProvider) {
    instance.mSettingStore = mSettingStoreProvider.get();
  }

  public static void injectMTimedReviewStore(
      MainActivity instance, Provider<TimedReviewStore> mTimedReviewStoreProvider) {
    instance.mTimedReviewStore = mTimedReviewStoreProvider.get();
  }

  /**
   * Like the other static setters, it does not check the provider. A null
   * mTimedSurveyStoreProvider fails with NullPointerException at the get() call before the field
   * is touched.
   */
  public static void injectMTimedSurveyStore(
      MainActivity instance, Provider<TimedSurveyStore> mTimedSurveyStoreProvider) {
    instance.mTimedSurveyStore = mTimedSurveyStoreProvider.get();
  }

  public static void injectMAnalyticsManager(
      MainActivity instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMAudioPlayerManager(
      MainActivity instance, Provider<AudioPlayerManager> mAudioPlayerManagerProvider) {
    instance.mAudioPlayerManager = mAudioPlayerManagerProvider.get();
  }

  public static void injectMContentManager(
      MainActivity instance, Provider<ContentManager> mContentManagerProvider) {
    instance.mContentManager = mContentManagerProvider.get();
  }

  public static void injectMCustomerManager(
      MainActivity instance, Provider<CustomerManager> mCustomerManagerProvider) {
    instance.mCustomerManager = mCustomerManagerProvider.get();
  }

  /**
   * Named after the target field fileDownloadManager, so it lacks the M that the other method
   * names carry after inject.
   */
  public static void injectFileDownloadManager(
      MainActivity instance, Provider<FileDownloadManager> fileDownloadManagerProvider) {
    instance.fileDownloadManager = fileDownloadManagerProvider.get();
  }

  public static void injectMHistoryManager(
      MainActivity instance, Provider<HistoryManager> mHistoryManagerProvider) {
    instance.mHistoryManager = mHistoryManagerProvider.get();
  }

  /**
   * Takes a provider of the juice LocationManager type, not the Android one. Passing a Provider of
   * any other LocationManager type does not compile.
   */
  public static void injectMLocationManager(
      MainActivity instance, Provider<LocationManager> mLocationManagerProvider) {
    instance.mLocationManager = mLocationManagerProvider.get();
  }

  /**
   * Writes mMetaData from one get() call. Calling it twice with the same provider calls get()
   * twice, and the field ends up holding the second result.
   */
  public static void injectMMetaData(
      MainActivity instance, Provider<MetaData> mMetaDataProvider) {
    instance.mMetaData = mMetaDataProvider.get();
  }

  public static void injectMNewsManager(
      MainActivity instance, Provider<NewsManager> mNewsManagerProvider) {
    instance.mNewsManager = mNewsManagerProvider.get();
  }

  public static void injectMResourceManager(
      MainActivity instance, Provider<ResourceManager> mResourceManagerProvider) {
    instance.mResourceManager = mResourceManagerProvider.get();
  }

  public static void injectMSeasonManager(
      MainActivity instance, Provider<SeasonManager> mSeasonManagerProvider) {
    instance.mSeasonManager = mSeasonManagerProvider.get();
  }

  public static void injectMShareManager(
      MainActivity instance, Provider<ShareManager> mShareManagerProvider) {
    instance.mShareManager = mShareManagerProvider.get();
  }

  public static void injectMThemeManager(
      MainActivity instance, Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  public static void injectMWishListManager(
      MainActivity instance, Provider<WishListManager> mWishListManagerProvider) {
    instance.mWishListManager = mWishListManagerProvider.get();
  }

  /**
   * This starts the per-field setters for the builders, one for each of the 23 builder fields.
   * They are in the same order as in injectMembers.
   */
  public static void injectMAdvertisingBuilder(
      MainActivity instance, Provider<AdvertisingBuilder> mAdvertisingBuilderProvider) {
    instance.mAdvertisingBuilder = mAdvertisingBuilderProvider.get();
  }

  public static void injectMAudioPlayerBuilder(
      MainActivity instance, Provider<AudioPlayerBuilder> mAudioPlayerBuilderProvider) {
    instance.mAudioPlayerBuilder = mAudioPlayerBuilderProvider.get();
  }

  public static void injectMCardDetailBuilder(
      MainActivity instance, Provider<CardDetailBuilder> mCardDetailBuilderProvider) {
    instance.mCardDetailBuilder = mCardDetailBuilderProvider.get();
  }

  public static void injectMCompanyListBuilder(
      MainActivity instance, Provider<CompanyListBuilder> mCompanyListBuilderProvider) {
    instance.mCompanyListBuilder = mCompanyListBuilderProvider.get();
  }

  public static void injectMContentDownloadPopUpBuilder(
      MainActivity instance, Provider<ContentDownloadPopUpBuilder> mContentDownloadPopUpBuilderProvider) {
    instance.mContentDownloadPopUpBuilder = mContentDownloadPopUpBuilderProvider.get();
  }

  public static void injectMCalendarListBuilder(
      MainActivity instance, Provider<CalendarListBuilder> mCalendarListBuilderProvider) {
    instance.mCalendarListBuilder = mCalendarListBuilderProvider.get();
  }

  public static void injectMChatBuilder(
      MainActivity instance, Provider<ChatBuilder> mChatBuilderProvider) {
    instance.mChatBuilder = mChatBuilderProvider.get();
  }

  public static void injectMListMapBuilder(
      MainActivity instance, Provider<ListMapBuilder> mListMapBuilderProvider) {
    instance.mListMapBuilder = mListMapBuilderProvider.get();
  }

  public static void injectMMainMenuBuilder(
      MainActivity instance, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
  }

  public static void injectMMoreMenuItemListBuilder(
      MainActivity instance, Provider<MoreMenuItemListBuilder> mMoreMenuItemListBuilderProvider) {
    instance.mMoreMenuItemListBuilder = mMoreMenuItemListBuilderProvider.get();
  }

  public static void injectMRecentListBuilder(
      MainActivity instance, Provider<RecentListBuilder> mRecentListBuilderProvider) {
    instance.mRecentListBuilder = mRecentListBuilderProvider.get();
  }

  /**
   * Sets mCardListBuilder, the single builder field whose type comes from the common.builder
   * package, not a module package.
   */
  public static void injectMCardListBuilder(
      MainActivity instance, Provider<CardListBuilder> mCardListBuilderProvider) {
    instance.mCardListBuilder = mCardListBuilderProvider.get();
  }

  /**
   * Keeps the Buider spelling in the method name and the target field. A call spelled
   * injectMTourListBuilder will not resolve.
   */
  public static void injectMTourListBuider(
      MainActivity instance, Provider<TourListBuilder> mTourListBuiderProvider) {
    instance.mTourListBuider = mTourListBuiderProvider.get();
  }

  public static void injectMSeasonBuilder(
      MainActivity instance, Provider<SeasonBuilder> mSeasonBuilderProvider) {
    instance.mSeasonBuilder = mSeasonBuilderProvider.get();
  }

  public static void injectMSurveyBuilder(
      MainActivity instance, Provider<SurveyBuilder> mSurveyBuilderProvider) {
    instance.mSurveyBuilder = mSurveyBuilderProvider.get();
  }

  public static void injectMWishListBuilder(
      MainActivity instance, Provider<WishListBuilder> mWishListBuilderProvider) {
    instance.mWishListBuilder = mWishListBuilderProvider.get();
  }

  public static void injectMInAppDisclosurePopUpBuilder(
      MainActivity instance, Provider<InAppDisclosurePopUpBuilder> mInAppDisclosurePopUpBuilderProvider) {
    instance.mInAppDisclosurePopUpBuilder = mInAppDisclosurePopUpBuilderProvider.get();
  }

  /**
   * Fills mInTheatreListBuilder alone. Other builder fields already set on the activity are not
   * read or changed.
   */
  public static void injectMInTheatreListBuilder(
      MainActivity instance, Provider<InTheatreListBuilder> mInTheatreListBuilderProvider) {
    instance.mInTheatreListBuilder = mInTheatreListBuilderProvider.get();
  }

  public static void injectMNewsListBuilder(
      MainActivity instance, Provider<NewsListBuilder> mNewsListBuilderProvider) {
    instance.mNewsListBuilder = mNewsListBuilderProvider.get();
  }

  public static void injectMPurchaseWebBuilder(
      MainActivity instance, Provider<PurchaseWebBuilder> mPurchaseWebBuilderProvider) {
    instance.mPurchaseWebBuilder = mPurchaseWebBuilderProvider.get();
  }

  public static void injectMReviewBuilder(
      MainActivity instance, Provider<ReviewBuilder> mReviewBuilderProvider) {
    instance.mReviewBuilder = mReviewBuilderProvider.get();
  }

  /**
   * As with every static setter here, the field is assigned even when get() returns null. Only an
   * exception from get() leaves the previous value in place.
   */
  public static void injectMTosPopUpBuilder(
      MainActivity instance, Provider<TosPopUpBuilder> mTosPopUpBuilderProvider) {
    instance.mTosPopUpBuilder = mTosPopUpBuilderProvider.get();
  }

  public static void injectMTimedActionBuilder(
      MainActivity instance, Provider<TimedActionBuilder> mTimedActionBuilderProvider) {
    instance.mTimedActionBuilder = mTimedActionBuilderProvider.get();
  }

  /**
   * The last per-field setter, mirroring the final line of injectMembers. It writes
   * mIntentConsumer from the given IntentConsumer provider.
   */
  public static void injectMIntentConsumer(
      MainActivity instance, Provider<IntentConsumer> mIntentConsumerProvider) {
    instance.mIntentConsumer = mIntentConsumerProvider.get();
  }
}
