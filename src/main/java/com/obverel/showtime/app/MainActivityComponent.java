/*
 * Declares the activity-scoped Dagger graph for the main screen, built on top of
 * ApplicationComponent and MainActivityModule. Dagger generates the implementation, and its
 * builder needs an ApplicationComponent instance. The inject methods fill the @Inject fields of
 * the main activity, its fragment and two views. The getter methods expose bindings to callers and
 * to any component that lists this one as a dependency; those dependents can reach only the types
 * listed here.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.customer.CustomerManager;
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
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.module.moremenu.MoreMenuConfig;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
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
import com.obverel.showtime.vipercomponent.review.reviewinteractor.ReviewFacebookShareManager;
import com.obverel.showtime.vipercomponent.user.userview.UserViewImpl;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.Component;

/**
 * A binding annotated with ActivityScope gets one instance per instance of this component. That
 * means one per built component, not one per app, so rebuilding the component for a new activity
 * gives fresh instances.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = { MainActivityModule.class })
public interface MainActivityComponent {
    // Member injection goes by the declared parameter type. A subclass passed here gets only the
    // fields that MainActivity declares, unless it has its own inject overload.
    void inject(MainActivity mainActivity);

    void inject(MainFragment mainFragment);

    void inject(MainMenuViewImpl mainMenuView);

    void inject(UserViewImpl userView);

    // Dagger matches provision methods by return type and qualifier only; method names are free.
    // Each type must be bound in MainActivityModule or exposed by ApplicationComponent, or code
    // generation fails at build time.
    MetaData getMetaData();

    ResourceManager getResourceManager();

    ModuleManager getModuleManager();

    WordPressContentManager getWordPressContentManager();

    AnalyticsManager getAnalyticsManager();

    LocationStore getLocationStore();

    CustomerStore getCustomerStore();

    FeedbackStore getFeedbackStore();

    // Written fully qualified to return the juice model Application type, not the Android
    // framework class.
    com.obverel.juice.model.Application getApplication();

    SocialManager getSocialManager();

    ContentStore getContentStore();

    ActivityActionProvider getActivityActionProvider();

    WishListManager getWishListManager();

    OrderManager getOrderManager();

    ShareManager getShareManager();

    HistoryManager getHistoryManager();

    // Resolved by its FileDownloadManager return type; the method name plays no part in the
    // binding.
    FileDownloadManager getFileDownloaderManager();

    ThemeManager getThemeManager();

    SettingStore getSettingStore();

    FileStore getFileStore();

    ReviewFacebookShareManager getReviewFacebookShareManager();

    DialogProvider getDialogProvider();

    ChatBuilder getChatBuilder();

    MainMenuBuilder getMainMenuBuilder();

    TosPopUpBuilder getTosPopUpBuilder();

    SeasonBuilder getSeasonBuilder();

    InTheatreListBuilder getInTheatreListBuilder();

    WishListBuilder getWishListBuilder();

    ListMapBuilder getListMapBuilder();

    LocationManager getLocationManager();

    CacheStore getCacheStore();

    BookingManager getBookingManager();

    CustomerManager getCustomerManager();

    ModuleComponentFinder getModuleComponentFinder();

    PermissionProvider getPermissionProvider();

    PictureProvider getPictureProvider();

    ProfileUpdateProvider getProfileUpdateProvider();

    ContentDownloadProvider getContentDownloadProvider();

    MoreMenuConfig getMoreMenuConfig();

    SeasonManager getSeasonManager();

    TimedSurveyStore getTimedSurveyStore();

    TimedReviewStore getTimedReviewStore();

    ChatManager getChatManager();

    ChatStore getChatStore();

    SeasonStore getSeasonStore();

    ViewModelConfigurationManager getViewModelConfigurationManager();

    // Adding a getter here makes that type reachable from outside the component. It needs a
    // matching binding, or Dagger fails at compile time.
    AudioPlayerManager getAudioPlayerManager();
}
