/*
 * Dagger module that supplies the app's shared services and stores as singletons. The constructor
 * eagerly builds a core set: content store, metadata, content manager, customer store, location
 * store, region transition manager, location manager, WordPress content store and a JSON mapper.
 * Some provider methods return those same instances, so objects wired in the constructor and
 * objects injected later share state. The other providers build a new implementation when first
 * asked. Their parameters are filled by Dagger from this module's own providers, so asking for one
 * manager can pull in a chain of others, such as chat needing social and its web service.
 */
package com.obverel.showtime.app;

import android.app.Notification;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.firebase.jobdispatcher.JobService;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsManagerImpl;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import com.obverel.juice.service.analytics.FirebaseAnalyticsTracker;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.BookingManagerImpl;
import com.obverel.juice.service.booking.BookingWebService;
import com.obverel.juice.service.booking.BookingWebServiceImpl;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.service.customer.CustomerWebServiceImpl;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.history.HistoryManagerImpl;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.location.LocationManagerImpl;
import com.obverel.juice.service.location.LocationWebServiceImpl;
import com.obverel.juice.service.location.RegionTransitionManager;
import com.obverel.juice.service.location.RegionTransitionManagerImpl;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.OrderManagerImpl;
import com.obverel.juice.service.order.OrderWebService;
import com.obverel.juice.service.order.OrderWebServiceImpl;
import com.obverel.juice.service.season.SeasonAlarmReceiver;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SeasonManagerImpl;
import com.obverel.juice.service.season.SeasonWebService;
import com.obverel.juice.service.season.SeasonWebServiceImpl;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.social.SocialManagerImpl;
import com.obverel.juice.service.social.SocialWebService;
import com.obverel.juice.service.social.SocialWebServiceImpl;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.service.wishlist.WishListManagerImpl;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.juice.store.HistoryStore;
import com.obverel.juice.store.HistoryStoreImpl;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.store.SeasonStoreImpl;
import com.obverel.juice.store.WishListStore;
import com.obverel.juice.store.WishListStoreImpl;
import com.obverel.showtime.module.moremenu.MoreMenuConfig;
import com.obverel.showtime.module.moremenu.MoreMenuConfigImpl;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.audio.AudioPlayerManagerImpl;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.chat.ChatManagerImpl;
import com.obverel.showtime.service.customer.CustomNotificationService;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.filedownload.FileDownloadManagerImpl;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.news.NewsManagerImpl;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManagerImpl;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.store.CacheStoreImpl;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.ChatStoreImpl;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.FeedbackStoreImpl;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.FileStoreImpl;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedReviewStoreImpl;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.store.TimedSurveyStoreImpl;
import com.obverel.wordpress.service.WordPressContentManager;
import com.obverel.wordpress.service.WordPressContentManagerImpl;
import com.obverel.wordpress.store.WordPressContentStore;
import com.obverel.wordpress.store.WordPressContentStoreImpl;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    /**
     * The app's own Application subclass, passed as context to most implementations. It is not the
     * com.obverel.juice.model.Application that provideApplication returns, which is why that
     * provider spells out the full name.
     */
    private Application mApplication;

    /**
     * Fields built in the constructor, so the same objects can be handed both to other
     * constructor-built objects and to the matching providers below.
     */
    private ContentStore mContentStore;
    private MetaData mMetaData;
    private ContentManager mContentManager;

    private CustomerStore mCustomerStore;

    private LocationStore mLocationStore;
    private RegionTransitionManager mRegionTransitionManager;
    private LocationManager mLocationManager;

    private WordPressContentStore mWordPressContentStore;

    private ObjectMapper mObjectMapper;

    /**
     * Construction order matters, because each object takes ones built on earlier lines. MetaData
     * needs the content store, the content manager needs both, and LocationStoreImpl needs
     * MetaData. The location pieces need the customer store too.
     */
    public ApplicationModule(Application application, int locationNotificationId, Notification locationNotification) {
        mApplication = application;
        mContentStore = new ContentStoreImpl();
        mMetaData = new MetaDataImpl(mApplication, mContentStore);
        mContentManager = new ContentManagerImpl(mApplication, mContentStore, mMetaData);

        mCustomerStore = new CustomerStoreImpl(mApplication);

        mLocationStore = new LocationStoreImpl(mApplication, mMetaData);
        // The LocationWebServiceImpl created here is passed only to the region transition manager,
        // and no provider returns it.
        mRegionTransitionManager = new RegionTransitionManagerImpl(
                mApplication,
                new LocationWebServiceImpl(mContentStore, mCustomerStore),
                mLocationStore,
                mContentStore,
                mCustomerStore
        );
        // The notification id and Notification from the caller reach only LocationManagerImpl.
        // Because provideLocationManager returns this instance, every injected LocationManager
        // uses them.
        mLocationManager = new LocationManagerImpl(
                mApplication,
                locationNotificationId,
                locationNotification,
                mRegionTransitionManager,
                mLocationStore
        );

        mWordPressContentStore = new WordPressContentStoreImpl(mApplication);

        // One ObjectMapper is kept for the module, and provideSettingStore is the one provider
        // that uses it.
        mObjectMapper = new ObjectMapper();
    }

    /**
     * Loaded once from the constructor-built content store. provideWordPressContentManager reads
     * this model's code to choose its branch.
     */
    @Provides
    @Singleton
    public com.obverel.juice.model.Application provideApplication() {
        return mContentStore.loadApplication();
    }

    /**
     * The list holds exactly one Firebase tracker. Any tracker added here is also registered by
     * providesAnalyticsManager, since that method takes this list.
     */
    @Provides
    @Singleton
    public List<AnalyticsTracker> provideAnalyticsTrackers() {
        List<AnalyticsTracker> analyticsTrackers = new ArrayList<>();

        analyticsTrackers.add(new FirebaseAnalyticsTracker(mApplication));

        return analyticsTrackers;
    }

    /**
     * Trackers are added in list order. An empty list would leave the manager with no trackers.
     */
    @Provides
    @Singleton
    public AnalyticsManager providesAnalyticsManager(List<AnalyticsTracker> analyticsTrackers) {
        AnalyticsManager analyticsManager = new AnalyticsManagerImpl();

        for (AnalyticsTracker analyticsTracker : analyticsTrackers) {
            analyticsManager.addTracker(analyticsTracker);
        }

        return analyticsManager;
    }

    /**
     * The web service providers pass the mContentStore and mCustomerStore fields directly rather
     * than taking injected parameters.
     */
    @Provides
    @Singleton
    public BookingWebService provideBookingWebService() {
        return new BookingWebServiceImpl(mContentStore, mCustomerStore);
    }

    @Provides
    @Singleton
    public BookingManager provideBookingManager(BookingWebService bookingWebService, CustomerStore customerStore, ContentStore contentStore) {
        return new BookingManagerImpl(mApplication, bookingWebService, customerStore, contentStore);
    }

    /**
     * Requesting the chat manager forces Dagger to build SocialManager as well, and through it
     * SocialWebService.
     */
    @Provides
    @Singleton
    public ChatManager provideChatManager(ContentStore contentStore, ChatStore chatStore, SocialManager socialManager) {
        return new ChatManagerImpl(contentStore, chatStore, socialManager);
    }

    /**
     * Returns the instance made in the constructor, the same one whose MetaData and ContentStore
     * were passed to the location objects.
     */
    @Provides
    @Singleton
    public ContentManager provideContentManager() {
        return mContentManager;
    }

    @Provides
    @Singleton
    public HistoryStore provideHistoryStore() {
        return new HistoryStoreImpl(mApplication);
    }

    @Provides
    @Singleton
    public HistoryManager provideHistoryManager(HistoryStore historyStore, ContentStore contentStore) {
        return new HistoryManagerImpl(historyStore, contentStore);
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager() {
        return mLocationManager;
    }

    /**
     * The audio player gets the application context and the theme manager, so ThemeManagerImpl is
     * created when it first is.
     */
    @Provides
    @Singleton
    public AudioPlayerManager provideAudioPlayerManager(AnalyticsManager analyticsManager, ContentStore contentStore, CustomerStore customerStore, ThemeManager themeManager) {
        return new AudioPlayerManagerImpl(analyticsManager, contentStore, mApplication.getApplicationContext(), customerStore, themeManager);
    }

    /**
     * FileStore comes from provideFileStore, so downloads and other users of FileStore share one
     * store.
     */
    @Provides
    @Singleton
    public FileDownloadManager provideFileDownloaderManager(FileStore fileStore) {
        return new FileDownloadManagerImpl(mApplication.getApplicationContext(), fileStore);
    }

    @Provides
    @Singleton
    public MetaData provideMetaData() {
        return mMetaData;
    }

    @Provides
    @Singleton
    public NewsManager provideNewsManager(ContentStore contentStore, WordPressContentManager wordPressContentManager) {
        return new NewsManagerImpl(contentStore, wordPressContentManager);
    }

    /**
     * Supplies the JobService subclass as a Class object, not an instance.
     */
    @Provides
    @Singleton
    public Class<? extends JobService> getCustomNotificationService() {
        return CustomNotificationService.class;
    }

    @Provides
    @Singleton
    public OrderWebService provideOrderWebService() {
        return new OrderWebServiceImpl(mContentStore, mCustomerStore);
    }

    @Provides
    @Singleton
    public OrderManager providerOrderManager(OrderWebService orderWebService, CustomerStore customerStore, ContentStore contentStore) {
        return new OrderManagerImpl(mApplication, orderWebService, customerStore, contentStore);
    }

    @Provides
    @Singleton
    public SeasonWebService provideSeasonWebService() {
        return new SeasonWebServiceImpl(mContentStore, mCustomerStore);
    }

    /**
     * The metaData argument resolves through provideMetaData to the constructor-built mMetaData.
     */
    @Provides
    @Singleton
    public SeasonManager provideSeasonManager(
            SeasonWebService seasonWebService,
            SeasonStore seasonStore,
            CustomerStore customerStore,
            ContentStore contentStore,
            MetaData metaData)
    {
        return new SeasonManagerImpl(mApplication, seasonWebService, seasonStore, customerStore, contentStore, metaData);
    }

    @Provides
    @Singleton
    public SocialWebService provideSocialWebService() {
        return new SocialWebServiceImpl(mContentStore, mCustomerStore);
    }

    @Provides
    @Singleton
    public SocialManager provideSocialManager(SocialWebService socialWebService, CustomerStore customerStore, ContentStore contentStore) {
        return new SocialManagerImpl(mApplication, socialWebService, customerStore, contentStore);
    }

    @Provides
    @Singleton
    public WishListStore provideWishListStore() {
        return new WishListStoreImpl(mApplication);
    }

    /**
     * The constructor receives contentStore before metaData, the reverse of this method's
     * parameter order.
     */
    @Provides
    @Singleton
    public WishListManager provideWishListManager(WishListStore wishListStore, MetaData metaData, ContentStore contentStore) {
        return new WishListManagerImpl(mApplication, wishListStore, contentStore, metaData);
    }

    @Provides
    @Singleton
    public WordPressContentStore provideWordPressContentStore(){
        return mWordPressContentStore;
    }

    /**
     * The application argument comes from provideApplication. Calling equals on the string
     * constant means a null code takes the else branch instead of throwing.
     */
    @Provides
    @Singleton
    public WordPressContentManager provideWordPressContentManager(com.obverel.juice.model.Application application, WordPressContentStore wordPressContentStore){
        // WordPress content is only available for this application code
        if("tuttodanza".equals(application.getCode())){
            return new WordPressContentManagerImpl(mApplication, wordPressContentStore);
        } else {
            return null;
        }
    }

    @Provides
    @Singleton
    public ResourceManager provideResourceManager() {
        return new ResourceManagerImpl(mApplication);
    }

    @Provides
    @Singleton
    public ThemeManager provideThemeManager() {
        return new ThemeManagerImpl(mApplication);
    }

    /**
     * Requesting this manager also creates the ResourceManager singleton.
     */
    @Provides
    @Singleton
    public ViewModelConfigurationManager provideViewModelConfigurationManager(ResourceManager resourceManager) {
        return new ViewModelConfigurationManagerImpl(mApplication, resourceManager);
    }

    @Provides
    @Singleton
    public CacheStore provideCacheStore() {
        return new CacheStoreImpl();
    }

    @Provides
    @Singleton
    public ChatStore provideChatStore() {
        return new ChatStoreImpl(mApplication);
    }

    @Provides
    @Singleton
    public ContentStore provideContentStore() {
        return new ContentStoreImpl();
    }

    @Provides
    @Singleton
    public FeedbackStore provideFeedbackStore() {
        return new FeedbackStoreImpl(mApplication);
    }

    /**
     * Built with the application context rather than the Application object itself.
     */
    @Provides
    @Singleton
    public FileStore provideFileStore() {
        return new FileStoreImpl(mApplication.getApplicationContext());
    }

    @Provides
    @Singleton
    public MoreMenuConfig provideMoreMenuConfig() { return new MoreMenuConfigImpl(); }

    /**
     * The store reads MetaData and uses the module's shared ObjectMapper.
     */
    @Provides
    @Singleton
    public SettingStore provideSettingStore() {
        return new SettingStoreImpl(mMetaData, mObjectMapper);
    }

    /**
     * Both timed stores are built from the application and the shared MetaData.
     */
    @Provides
    @Singleton
    public TimedReviewStore provideTimedReviewStore() { return new TimedReviewStoreImpl(mApplication, mMetaData); }

    @Provides
    @Singleton
    public TimedSurveyStore provideTimedSurveyStore() { return new TimedSurveyStoreImpl(mApplication, mMetaData); }

    /**
     * The same customer store that the constructor gave to the location web service and the region
     * transition manager, and that the web service providers use.
     */
    @Provides
    @Singleton
    public CustomerStore provideCustomerStore() {
        return mCustomerStore;
    }

    @Provides
    @Singleton
    public CustomerWebService provideCustomerWebService() {
        return new CustomerWebServiceImpl(mContentStore, mCustomerStore);
    }

    /**
     * Exposes the constructor-built instance, the one LocationManagerImpl already holds.
     */
    @Provides
    @Singleton
    public RegionTransitionManager provideRegionTransitionManager() {
        return mRegionTransitionManager;
    }

    @Provides
    @Singleton
    public LocationStore provideLocationStore() {
        return mLocationStore;
    }

    /**
     * The declared bound uses the imported juice SeasonAlarmReceiver while the returned class is
     * the showtime one, named in full. The compiler therefore requires the showtime class to
     * extend the juice one.
     */
    @Provides
    @Singleton
    public Class<? extends SeasonAlarmReceiver> provideSeasonAlarmReceiver() {
        return com.obverel.showtime.service.season.SeasonAlarmReceiver.class;
    }

    /**
     * Unlike most stores here, this one takes its ContentStore as an injected parameter.
     */
    @Provides
    @Singleton
    public SeasonStore provideSeasonStore(ContentStore contentStore) {
        return new SeasonStoreImpl(mApplication, contentStore);
    }
}
