/*
 * Wires up the objects the main activity's dependency graph needs, as a Dagger module. Every
 * provider method is marked @ActivityScope, so a component builds each binding at most once and
 * reuses it. Several interface bindings resolve to the activity handed to the constructor. A
 * single ModuleManagerImpl, cached in a field, backs both the ModuleComponentFinder and
 * ModuleManager bindings, and the IntentConsumer also receives it directly. The screen builders
 * provided at the end are the inputs to that manager; of these, only the advertising builder takes
 * a dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerImpl;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.sharing.ShareManagerImpl;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleManagerImpl;
import com.obverel.showtime.common.builder.CardListBuilder;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.module.advertising.AdvertisingBuilderImpl;
import com.obverel.showtime.module.audioplayer.builder.AudioPlayerBuilder;
import com.obverel.showtime.module.audioplayer.builder.AudioPlayerBuilderImpl;
import com.obverel.showtime.module.calendarlist.CalendarListBuilder;
import com.obverel.showtime.module.calendarlist.CalendarListBuilderImpl;
import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;
import com.obverel.showtime.module.carddetail.builder.CardDetailBuilderImpl;
import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.chat.ChatBuilderImpl;
import com.obverel.showtime.module.companylist.CompanyListBuilder;
import com.obverel.showtime.module.companylist.CompanyListBuilderImpl;
import com.obverel.showtime.module.contentdownloadpopup.builder.ContentDownloadPopUpBuilder;
import com.obverel.showtime.module.contentdownloadpopup.builder.ContentDownloadPopUpBuilderImpl;
import com.obverel.showtime.module.inappdisclosurepopup.builder.InAppDisclosurePopUpBuilder;
import com.obverel.showtime.module.inappdisclosurepopup.builder.InAppDisclosurePopUpBuilderImpl;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilderImpl;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.module.listmap.builder.ListMapBuilderImpl;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilderImpl;
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilderImpl;
import com.obverel.showtime.module.newslist.builder.NewsListBuilder;
import com.obverel.showtime.module.newslist.builder.NewsListBuilderImpl;
import com.obverel.showtime.module.panelcalendardetail.builder.PanelCalendarDetailBuilder;
import com.obverel.showtime.module.panelcalendardetail.builder.PanelCalendarDetailBuilderImpl;
import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilder;
import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilderImpl;
import com.obverel.showtime.module.pushpopup.builder.PushPopUpBuilder;
import com.obverel.showtime.module.pushpopup.builder.PushPopUpBuilderImpl;
import com.obverel.showtime.module.recentlist.builder.RecentListBuilder;
import com.obverel.showtime.module.recentlist.builder.RecentListBuilderImpl;
import com.obverel.showtime.module.review.ReviewBuilder;
import com.obverel.showtime.module.review.ReviewBuilderImpl;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilderImpl;
import com.obverel.showtime.module.survey.SurveyBuilder;
import com.obverel.showtime.module.survey.SurveyBuilderImpl;
import com.obverel.showtime.module.timedaction.TimedActionBuilder;
import com.obverel.showtime.module.timedaction.TimedActionBuilderImpl;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilderImpl;
import com.obverel.showtime.module.tourdetail.builder.TourDetailBuilder;
import com.obverel.showtime.module.tourdetail.builder.TourDetailBuilderImpl;
import com.obverel.showtime.module.tourlist.TourListBuilder;
import com.obverel.showtime.module.tourlist.TourListBuilderImpl;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilderImpl;
import com.obverel.showtime.service.location.LocationProviderChangeReceiver;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;

import dagger.Provides;

/**
 * Because each provider is scoped, Dagger calls it once per component instance and hands out the
 * cached result to every later injection site. Keep that in mind when adding state to anything
 * created here.
 */
@dagger.Module
public class MainActivityModule {

    /**
     * Set only by the constructor and never reassigned. Every provider that needs a context, or an
     * interface the activity implements, reads this field.
     */
    private MainActivity mActivity;
    /**
     * Stays null until provideModuleComponentFinder or provideModuleManager first runs
     * checkAndCreateModuleManager. From then on it holds the one manager that both bindings and
     * the intent consumer share.
     */
    private ModuleManagerImpl mModuleManager;


    /**
     * The constructor takes an argument, so Dagger cannot create this module itself. The caller
     * must build it with the activity and pass it to the component.
     */
    public MainActivityModule(MainActivity activity) {
        mActivity = activity;
    }

    /**
     * Combines the injected services with two values this module holds itself: the activity and
     * the cached module manager.
     */
    @Provides
    @ActivityScope
    public IntentConsumer provideIntentConsumer(MetaData metaDataImpl, CustomerManager customerManager, ModuleComponentFinder moduleComponentFinder, LocationStore locationStore, ContentStore contentStore, AnalyticsManager analyticsManager, ResourceManager resourceManager) {
        // mModuleManager is read from the field, not injected, yet it is non-null here. Dagger
        // resolves the moduleComponentFinder argument before running this body, and that binding
        // comes from provideModuleComponentFinder, which fills the field. The consumer therefore
        // receives the same manager object twice, once under each type.
        return new IntentConsumer(mActivity, metaDataImpl, customerManager, moduleComponentFinder, mModuleManager,
                locationStore, contentStore, analyticsManager, resourceManager);
    }

    /**
     * MainActivity implements this interface and the five provider interfaces below. Each of these
     * six methods returns that same activity object, typed as a different interface for the code
     * that injects it.
     */
    @Provides
    @ActivityScope
    public ActivityActionProvider provideActivityActionProvider() {
        return mActivity;
    }

    /**
     * Same activity object again, here exposed as a ContentDownloadProvider.
     */
    @Provides
    @ActivityScope
    public ContentDownloadProvider provideContentDownloadProvider() {
        return mActivity;
    }

    @Provides
    @ActivityScope
    public DialogProvider provideDialogProvider() {
        return mActivity;
    }

    /**
     * Same activity object, exposed as a PermissionProvider.
     */
    @Provides
    @ActivityScope
    public PermissionProvider providePermissionProvider() {
        return mActivity;
    }

    @Provides
    @ActivityScope
    public PictureProvider providePictureProvider() {
        return mActivity;
    }

    @Provides
    @ActivityScope
    public ProfileUpdateProvider provideProfileUpdateProvider() {
        return mActivity;
    }

    /**
     * Wraps the activity, the injected web service and content store, and a CustomerStoreImpl
     * built here on the activity. Because the binding is scoped, that store is created once per
     * component, not once per injection.
     */
    @Provides
    @ActivityScope
    public CustomerManager provideCustomerManager(ContentStore contentStore, CustomerWebService customerWebService) {
        return new CustomerManagerImpl(mActivity, customerWebService, new CustomerStoreImpl(mActivity), contentStore);
    }

    /**
     * Constructed with no arguments. Nothing in this module registers it; it only becomes a single
     * activity-scoped instance.
     */
    @Provides
    @ActivityScope
    public ForegroundBroadcastReceiver provideForegroundBroadcastReceiver() {
        return new ForegroundBroadcastReceiver();
    }

    /**
     * Also built with no arguments and scoped, so every injection site in this component gets the
     * same receiver object.
     */
    @Provides
    @ActivityScope
    public LocationProviderChangeReceiver provideLocationProviderChangeReceiver() {
        return new LocationProviderChangeReceiver();
    }

    /**
     * Takes every screen builder so the manager can be built if this is the first of the two
     * manager bindings to be resolved. The ModuleManagerImpl it returns serves as the finder.
     */
    @Provides
    @ActivityScope
    public ModuleComponentFinder provideModuleComponentFinder(
            AdvertisingBuilder advertisingBuilder,
            AudioPlayerBuilder audioPlayerBuilder,
            CalendarListBuilder calendarListBuilder,
            CardDetailBuilder cardDetailBuilder,
            CardListBuilder cardListBuilder,
            ChatBuilder chatBuilder,
            CompanyListBuilder companyListBuilder,
            ContentDownloadPopUpBuilder contentDownloadPopUpBuilder,
            InAppDisclosurePopUpBuilder inAppDisclosurePopUpBuilder,
            InTheatreListBuilder inTheatreListBuilder,
            ListMapBuilder listMapBuilder,
            MainMenuBuilder mainMenuBuilder,
            MoreMenuItemListBuilder moreMenuItemListBuilder,
            NewsListBuilder newsListBuilder,
            PanelCalendarDetailBuilder panelCalendarDetailBuilder,
            PushPopUpBuilder pushPopUpBuilder,
            PurchaseWebBuilder purchaseWebBuilder,
            RecentListBuilder recentListBuilder,
            ReviewBuilder reviewBuilder,
            SeasonBuilder seasonBuilder,
            SurveyBuilder surveyBuilder,
            TimedActionBuilder timedActionBuilder,
            TosPopUpBuilder tosPopUpBuilder,
            TourDetailBuilder tourDetailBuilder,
            TourListBuilder tourListBuilder,
            WishListBuilder wishListBuilder) {

        // Going through the shared helper matters. Scoped bindings each cache their own value, so
        // constructing directly here and in provideModuleManager would give the component two
        // separate ModuleManagerImpl objects, one per interface.
        return checkAndCreateModuleManager
                (advertisingBuilder,
                        audioPlayerBuilder,
                        calendarListBuilder,
                        cardDetailBuilder,
                        cardListBuilder,
                        chatBuilder,
                        companyListBuilder,
                        contentDownloadPopUpBuilder,
                        inAppDisclosurePopUpBuilder,
                        inTheatreListBuilder,
                        listMapBuilder,
                        mainMenuBuilder,
                        moreMenuItemListBuilder,
                        newsListBuilder,
                        panelCalendarDetailBuilder,
                        pushPopUpBuilder,
                        purchaseWebBuilder,
                        recentListBuilder,
                        reviewBuilder,
                        seasonBuilder,
                        surveyBuilder,
                        timedActionBuilder,
                        tosPopUpBuilder,
                        tourDetailBuilder,
                        tourListBuilder,
                        wishListBuilder);
    }

    /**
     * Same parameter list as provideModuleComponentFinder. Whichever of the two Dagger runs first
     * creates the manager, and the other receives the stored one.
     */
    @Provides
    @ActivityScope
    public ModuleManager provideModuleManager(
            AdvertisingBuilder advertisingBuilder,
            AudioPlayerBuilder audioPlayerBuilder,
            CalendarListBuilder calendarListBuilder,
            CardDetailBuilder cardDetailBuilder,
            CardListBuilder cardListBuilder,
            ChatBuilder chatBuilder,
            CompanyListBuilder companyListBuilder,
            ContentDownloadPopUpBuilder contentDownloadPopUpBuilder,
            InAppDisclosurePopUpBuilder inAppDisclosurePopUpBuilder,
            InTheatreListBuilder inTheatreListBuilder,
            ListMapBuilder listMapBuilder,
            MainMenuBuilder mainMenuBuilder,
            MoreMenuItemListBuilder moreMenuItemListBuilder,
            NewsListBuilder newsListBuilder,
            PanelCalendarDetailBuilder panelCalendarDetailBuilder,
            PushPopUpBuilder pushPopUpBuilder,
            PurchaseWebBuilder purchaseWebBuilder,
            RecentListBuilder recentListBuilder,
            ReviewBuilder reviewBuilder,
            SeasonBuilder seasonBuilder,
            SurveyBuilder surveyBuilder,
            TimedActionBuilder timedActionBuilder,
            TosPopUpBuilder tosPopUpBuilder,
            TourDetailBuilder tourDetailBuilder,
            TourListBuilder tourListBuilder,
            WishListBuilder wishListBuilder) {

        // Once the manager exists, the builder arguments on this path are discarded. Each builder
        // binding is scoped, so within one component they are the same objects the manager was
        // built with.
        return checkAndCreateModuleManager
                (advertisingBuilder,
                        audioPlayerBuilder,
                        calendarListBuilder,
                        cardDetailBuilder,
                        cardListBuilder,
                        chatBuilder,
                        companyListBuilder,
                        contentDownloadPopUpBuilder,
                        inAppDisclosurePopUpBuilder,
                        inTheatreListBuilder,
                        listMapBuilder,
                        mainMenuBuilder,
                        moreMenuItemListBuilder,
                        newsListBuilder,
                        panelCalendarDetailBuilder,
                        pushPopUpBuilder,
                        purchaseWebBuilder,
                        recentListBuilder,
                        reviewBuilder,
                        seasonBuilder,
                        surveyBuilder,
                        timedActionBuilder,
                        tosPopUpBuilder,
                        tourDetailBuilder,
                        tourListBuilder,
                        wishListBuilder);
    }

    /**
     * Lazily creates the shared manager and returns it. The return type is the concrete class, so
     * each public provider can widen it to its own interface.
     */
    private ModuleManagerImpl checkAndCreateModuleManager(
            AdvertisingBuilder advertisingBuilder,
            AudioPlayerBuilder audioPlayerBuilder,
            CalendarListBuilder calendarListBuilder,
            CardDetailBuilder cardDetailBuilder,
            CardListBuilder cardListBuilder,
            ChatBuilder chatBuilder,
            CompanyListBuilder companyListBuilder,
            ContentDownloadPopUpBuilder contentDownloadPopUpBuilder,
            InAppDisclosurePopUpBuilder inAppDisclosurePopUpBuilder,
            InTheatreListBuilder inTheatreListBuilder,
            ListMapBuilder listMapBuilder,
            MainMenuBuilder mainMenuBuilder,
            MoreMenuItemListBuilder moreMenuItemListBuilder,
            NewsListBuilder newsListBuilder,
            PanelCalendarDetailBuilder panelCalendarDetailBuilder,
            PushPopUpBuilder pushPopUpBuilder,
            PurchaseWebBuilder purchaseWebBuilder,
            RecentListBuilder recentListBuilder,
            ReviewBuilder reviewBuilder,
            SeasonBuilder seasonBuilder,
            SurveyBuilder surveyBuilder,
            TimedActionBuilder timedActionBuilder,
            TosPopUpBuilder tosPopUpBuilder,
            TourDetailBuilder tourDetailBuilder,
            TourListBuilder tourListBuilder,
            WishListBuilder wishListBuilder) {
        // Example: provideModuleComponentFinder runs first, finds null and builds the manager;
        // provideModuleManager later finds it set and returns the same object without building
        // another.
        if (mModuleManager == null) {

            // The activity comes first, followed by all 26 builders in the same order as this
            // method's parameters. Keep this order aligned with ModuleManagerImpl's constructor
            // when adding a screen.
            mModuleManager = new ModuleManagerImpl(
                    mActivity,
                    advertisingBuilder,
                    audioPlayerBuilder,
                    calendarListBuilder,
                    cardDetailBuilder,
                    cardListBuilder,
                    chatBuilder,
                    companyListBuilder,
                    contentDownloadPopUpBuilder,
                    inAppDisclosurePopUpBuilder,
                    inTheatreListBuilder,
                    listMapBuilder,
                    mainMenuBuilder,
                    moreMenuItemListBuilder,
                    newsListBuilder,
                    panelCalendarDetailBuilder,
                    pushPopUpBuilder,
                    purchaseWebBuilder,
                    recentListBuilder,
                    reviewBuilder,
                    seasonBuilder,
                    surveyBuilder,
                    timedActionBuilder,
                    tosPopUpBuilder,
                    tourDetailBuilder,
                    tourListBuilder,
                    wishListBuilder);
        }

        // Whether new or cached, this is the value stored in mModuleManager, which
        // provideIntentConsumer later reads.
        return mModuleManager;
    }

    /**
     * Bound to the activity and scoped, so review sharing uses one instance per component.
     */
    @Provides
    @ActivityScope
    public ReviewFacebookShareManager provideReviewFacebookShareManager() {
        return new ReviewFacebookShareManager(mActivity);
    }

    /**
     * General sharing helper, built on the activity and likewise created once per component.
     */
    @Provides
    @ActivityScope
    public ShareManager provideShareManager() {
        return new ShareManagerImpl(mActivity);
    }

    /**
     * The only builder with a dependency. SettingStore is not provided by this module, so another
     * binding in the component must supply it.
     */
    @Provides
    @ActivityScope
    public AdvertisingBuilder provideAdvertisingBuilder(SettingStore settingStore) {
        return new AdvertisingBuilderImpl(settingStore);
    }

    /**
     * This and the builders below are constructed with no arguments and scoped. The single
     * instance is shared between the module manager and any other class that injects it.
     */
    @Provides
    @ActivityScope
    public AudioPlayerBuilder provideAudioPlayerBuilder() {
        return new AudioPlayerBuilderImpl();
    }

    @Provides
    @ActivityScope
    public CalendarListBuilder provideCalendarListBuilder() {
        return new CalendarListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public CardDetailBuilder provideCardDetailBuilder() {
        return new CardDetailBuilderImpl();
    }

    /**
     * The CardListBuilder interface comes from the common builder package, while its
     * implementation is in the card list module.
     */
    @Provides
    @ActivityScope
    public CardListBuilder provideCardListBuilder() {
        return new CardListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public ChatBuilder provideChatBuilder() {
        return new ChatBuilderImpl();
    }

    @Provides
    @ActivityScope
    public CompanyListBuilder provideCompanyListBuilder() {
        return new CompanyListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public ContentDownloadPopUpBuilder provideContentDownloadPopUpBuilder() {
        return new ContentDownloadPopUpBuilderImpl();
    }

    /**
     * Argument-free and scoped, like the other list builders, so one instance per component.
     */
    @Provides
    @ActivityScope
    public ListMapBuilder provideListMapBuilder() {
        return new ListMapBuilderImpl();
    }

    @Provides
    @ActivityScope
    public InAppDisclosurePopUpBuilder provideInAppDisclosurePopUpBuilder() {
        return new InAppDisclosurePopUpBuilderImpl();
    }

    @Provides
    @ActivityScope
    public InTheatreListBuilder provideInTheatreListBuilder() {
        return new InTheatreListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public MainMenuBuilder provideMainMenuBuilder() {
        return new MainMenuBuilderImpl();
    }

    @Provides
    @ActivityScope
    public MoreMenuItemListBuilder provideMoreMenuItemListBuilder() {
        return new MoreMenuItemListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public NewsListBuilder provideNewsListBuilder() {
        return new NewsListBuilderImpl();
    }

    /**
     * Dagger matches bindings by return type, so this method supplies the
     * PanelCalendarDetailBuilder regardless of its name.
     */
    @Provides
    @ActivityScope
    public PanelCalendarDetailBuilder providePanelCardDetailBuilder() {
        return new PanelCalendarDetailBuilderImpl();
    }

    /**
     * Bound by return type, so this provides the PushPopUpBuilder that the manager receives.
     */
    @Provides
    @ActivityScope
    public PushPopUpBuilder providePopUpBuilder() {
        return new PushPopUpBuilderImpl();
    }

    /**
     * Provides the PurchaseWebBuilder binding; the method name plays no part in the match.
     */
    @Provides
    @ActivityScope
    public PurchaseWebBuilder providePurchaseBuilder() {
        return new PurchaseWebBuilderImpl();
    }

    @Provides
    @ActivityScope
    public RecentListBuilder provideRecentListBuilder() {
        return new RecentListBuilderImpl();
    }

    @Provides
    @ActivityScope
    public ReviewBuilder provideReviewBuilder() {
        return new ReviewBuilderImpl();
    }

    @Provides
    @ActivityScope
    public SeasonBuilder provideSeasonBuilder() {
        return new SeasonBuilderImpl();
    }

    @Provides
    @ActivityScope
    public SurveyBuilder provideSurveyBuilder() {
        return new SurveyBuilderImpl();
    }

    /**
     * Supplies the TimedActionBuilder; as above, only the return type decides which parameter it
     * fills.
     */
    @Provides
    @ActivityScope
    public TimedActionBuilder provideTimedReviewBuilder() {
        return new TimedActionBuilderImpl();
    }

    /**
     * Scoped like the other pop-up builders, so repeated injections get one instance.
     */
    @Provides
    @ActivityScope
    public TosPopUpBuilder provideTosPopUpBuilder() {
        return new TosPopUpBuilderImpl();
    }

    @Provides
    @ActivityScope
    public TourDetailBuilder provideTourDetailBuilder() {
        return new TourDetailBuilderImpl();
    }

    @Provides
    @ActivityScope
    public TourListBuilder provideTourListBuilder() {
        return new TourListBuilderImpl();
    }

    /**
     * Last of the 26 builders that checkAndCreateModuleManager consumes. Adding a screen means a
     * provider like this plus a new parameter in all three builder lists and in the manager's
     * constructor call.
     */
    @Provides
    @ActivityScope
    public WishListBuilder provideWishListBuilder() {
        return new WishListBuilderImpl();
    }
}
