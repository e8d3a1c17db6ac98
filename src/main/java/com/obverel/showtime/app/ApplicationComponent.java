/*
 * Declares the application's Dagger object graph. Dagger generates an implementation of this
 * interface with bindings from ApplicationModule, and that one class also supplies every provision
 * method declared by the seven juice component interfaces it extends. Getter methods hand out
 * managers, stores and configuration objects from the graph, while each inject method fills the
 * @Inject members of an object that Dagger did not construct. Because the component is @Singleton,
 * singleton-scoped bindings are shared across every getter and inject call made on the same
 * component instance.
 */
package com.obverel.showtime.app;

import com.firebase.jobdispatcher.JobService;
import com.obverel.juice.app.ContentApplicationComponent;
import com.obverel.juice.app.CustomNotificationApplicationComponent;
import com.obverel.juice.app.CustomerApplicationComponent;
import com.obverel.juice.app.JuiceApplicationComponent;
import com.obverel.juice.app.LocationApplicationComponent;
import com.obverel.juice.app.MetaDataApplicationComponent;
import com.obverel.juice.app.SeasonApplicationComponent;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.location.RegionTransitionManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.season.SeasonAlarmReceiver;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.view.GalleryView;
import com.obverel.showtime.common.view.card.CardAdapter;
import com.obverel.showtime.common.view.card.DefaultCardWithoutImageAdapter;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.common.widget.carousel.BaseCarouselViewAdapter;
import com.obverel.showtime.common.widget.carousel.CarouselWidgetView;
import com.obverel.showtime.common.widget.date.DateWidgetView;
import com.obverel.showtime.common.widget.expandable.ExpandableWidgetView;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineSelectView;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineTextView;
import com.obverel.showtime.common.widget.fieldlist.FieldListSelectView;
import com.obverel.showtime.common.widget.fieldlist.FieldListTextView;
import com.obverel.showtime.common.widget.form.FormSpinnerAdapter;
import com.obverel.showtime.common.widget.form.FormWidgetView;
import com.obverel.showtime.module.map.view.MapViewImpl;
import com.obverel.showtime.module.moremenu.MoreMenuConfig;
import com.obverel.showtime.module.moremenu.view.MoreMenuListAdapter;
import com.obverel.showtime.module.moremenu.view.MoreMenuViewImpl;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptViewImpl;
import com.obverel.showtime.module.purchase.view.PurchaseViewImpl;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.audio.AudioPlayerNotificationService;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.customer.CustomNotificationService;
import com.obverel.juice.service.customer.PushMessageService;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.location.BootMonitoringReceiver;
import com.obverel.showtime.service.location.RegionEntranceReceiver;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.season.SeasonAlarmBootReceiver;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingViewImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingWebViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenPagerAdapter;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerViewImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewAdapter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewAdapter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailview.BaseCardDetailTitleAreaView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailPagerAdapter;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailViewImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailWebView;
import com.obverel.showtime.vipercomponent.list.cardlistview.CardListViewImpl;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupWidgetView;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceAdapter;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceViewImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapInfoWindowAdapter;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapViewImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.WhitakerListMapInfoWindowAdapter;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.login.loginview.LoginViewImpl;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuItemView;
import com.obverel.showtime.vipercomponent.popup.popupview.ContentDownloadPopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.InAppDisclosurePopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.PushPopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.TosPopUpViewImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.PurchaseWebViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.NegativeReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.PositiveReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.ReviewViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsBookingSummaryViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsPlaceGroupListViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsSelectionView;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsViewImpl;
import com.obverel.showtime.vipercomponent.survey.surveyview.SurveyViewImpl;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.TimedActionViewImpl;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApplicationModule.class,
        }
)
public interface ApplicationComponent extends JuiceApplicationComponent, ContentApplicationComponent,
        CustomerApplicationComponent, CustomNotificationApplicationComponent, MetaDataApplicationComponent,
        LocationApplicationComponent, SeasonApplicationComponent {

    //Services
    ResourceManager getResourceManager();

    HistoryManager getHistoryManager();

    //OVERRIDE
    @Override
    CustomerWebService getCustomerWebService();

    // Each @Override getter redeclares a provision method inherited from one of the extended juice
    // interfaces. Redeclaring it does not change how it is bound, but the binding must still
    // resolve inside this graph, because the juice interfaces themselves supply none.
    @Override
    ContentStore getContentStore();

    // The result is a Class object, not a service instance. Dagger keys include the full generic
    // type, so the graph needs a binding for exactly Class<? extends JobService>; a module method
    // declared to return, say, Class<SomeService> would be a different key and would not satisfy
    // this getter.
    @Override
    Class<? extends JobService> getCustomNotificationService();

    @Override
    CustomerStore getCustomerStore();

    @Override
    LocationStore getLocationStore();

    @Override
    MetaData getMetaData();

    @Override
    RegionTransitionManager getRegionTransitionManager();

    // This is the same kind of Class key, bounded by the imported juice SeasonAlarmReceiver type.
    // It is not the showtime receiver of the same simple name that gets injected further down.
    @Override
    Class<? extends SeasonAlarmReceiver> getSeasonAlarmReceiver();

    @Override
    SeasonStore getSeasonStore();

    // Repeated calls to a getter return the same object only when its binding is
    // @Singleton-scoped. An unscoped binding yields a fresh instance per call, so state held in
    // such a manager would not be shared between callers.
    ContentManager getContentManager();

    WishListManager getWishListManager();

    WordPressContentManager getWordPressContentManager();

    AnalyticsManager getAnalyticsManager();

    SocialManager getSocialManager();

    LocationManager getLocationManager();

    NewsManager getNewsManager();

    // The juice model Application type is written with its full package, so the simple name
    // Application is not taken by an import in this file.
    com.obverel.juice.model.Application getApplication();

    SeasonManager getSeasonManager();

    AudioPlayerManager getAudioPlayerManager();

    FileDownloadManager getFileDownloaderManager();

    ChatManager getChatManager();

    BookingManager getBookingManager();

    OrderManager getOrderManager();

    //Stores
    SettingStore getSettingStore();

    CacheStore getCacheStore();

    FileStore getFileStore();

    FeedbackStore getFeedbackStore();

    ChatStore getChatStore();

    TimedReviewStore getTimedReviewStore();

    TimedSurveyStore getTimedSurveyStore();

    //Themes & Configurations
    ThemeManager getThemeManager();

    ViewModelConfigurationManager getViewModelConfigurationManager();

    //More Menu
    MoreMenuConfig getMoreMenuConfig();

    //helper
    void inject(ChoosePictureView choosePictureView);
    // Each inject overload fills the @Inject fields and methods declared on the parameter's type
    // and its supertypes, in the instance passed in. Java picks the overload by the argument's
    // compile-time type, so a caller must hold a reference of the listed class for the matching
    // overload to be chosen.
    void inject(InfoBarView infoBarView);
    void inject(ExpandableWidgetView expandableWidgetView);
    void inject(CarouselWidgetView carouselWidgetView);
    void inject(FieldListTextView fieldListTextView);
    void inject(FieldListMultilineTextView fieldListMultilineTextView);
    void inject(FieldListSelectView fieldListSelectView);
    void inject(FieldListMultilineSelectView fieldListMultilineSelectView);
    void inject(DateWidgetView dateWidgetView);
    void inject(FormWidgetView formWidgetView);
    void inject(GalleryView galleryView);

    //common
    void inject(MainMenuItemView mainMenuItemView);
    void inject(DefaultCardWithoutImageAdapter defaultCardWithoutImageAdapter);
    void inject(CardAdapter cardAdapter);
    void inject(PrivacyPolicyView privacyPolicyView);
    // When a subclass instance is passed here, only the members Dagger sees on
    // BaseCarouselViewAdapter and its superclasses are injected. @Inject fields declared in the
    // subclass stay unset unless that subclass gets its own overload.
    void inject(BaseCarouselViewAdapter baseCarouselViewAdapter);
    void inject(FormSpinnerAdapter formSpinnerAdapter);

    //pop up
    void inject(InAppDisclosurePopUpViewImpl inAppDisclosurePopUpView);
    void inject(ContentDownloadPopUpViewImpl contentDownloadPopUpView);
    void inject(TosPopUpViewImpl tosPopUpView);
    void inject(PushPopUpViewImpl pushPopUpView);

    //seats
    void inject(SeatsViewImpl seatsView);
    void inject(SeatsPlaceGroupListViewImpl seatsPlaceGroupListView);
    void inject(SeatsSelectionView seatsInfoView);
    void inject(SeatsBookingSummaryViewImpl seatsBookingSummaryView);

    //chat
    void inject(ChatListViewImpl chatListView);
    void inject(ChatDetailViewImpl chatDetailView);
    void inject(ChatListViewAdapter chatListViewAdapter);
    void inject(ChatDetailViewAdapter chatDetailViewAdapter);

    //season
    void inject(SeasonChoiceViewImpl seasonChoiceView);
    void inject(SeasonListViewImpl seasonListView);
    void inject(GroupWidgetView groupWidgetView);
    // The full package is needed because the simple name SeasonAlarmReceiver is already imported
    // for the juice type used by getSeasonAlarmReceiver. Both classes cannot be imported under one
    // name, so this overload targets the showtime class explicitly.
    void inject(com.obverel.showtime.service.season.SeasonAlarmReceiver seasonAlarmReceiver);
    void inject(SeasonAlarmBootReceiver seasonAlarmBootReceiver);

    //audio-player
    void inject(AudioPlayerNotificationService audioPlayerNotificationService);
    void inject(AudioPlayerViewImpl audioPlayerView);
    void inject(AudioPlayerFullScreenViewImpl audioPlayerFullScreenView);
    void inject(AudioPlayerFullScreenPagerAdapter audioPlayerFullScreenPagerAdapter);

    //moremenu
    void inject(MoreMenuViewImpl moreMenuView);
    void inject(MoreMenuListAdapter moreMenuListAdapter);

    //booking and order
    void inject(PurchaseViewImpl purchaseView);
    void inject(PurchaseReceiptViewImpl purchaseReceiptView);

    //surveys
    void inject(SurveyViewImpl surveyView);

    //advertising
    void inject(AdvertisingViewImpl view);
    // Both advertising overloads use the parameter name view. The parameter type alone
    // distinguishes them, which is enough for Java overloading.
    void inject(AdvertisingWebViewImpl view);

    //login
    void inject(LoginViewImpl loginView);
    void inject(ValidationView validationView);
    void inject(RegistrationView registrationView);
    void inject(PasswordChangeView passwordChangeView);
    void inject(EmailConfirmationView emailConfirmationView);

    //map
    void inject(ListMapViewImpl listMapView);
    void inject(ListMapChoiceViewImpl listMapChoiceView);
    void inject(ListMapInfoWindowAdapter listMapInfoWindowAdapter);
    void inject(ListMapChoiceAdapter listMapChoiceAdapter);
    void inject(WhitakerListMapInfoWindowAdapter listMapInfoWindowAdapter);


    //cardListView
    void inject(CardListViewImpl cardListView);

    //detailView
    void inject(CardDetailViewImpl cardDetailView);
    void inject(CardDetailPagerAdapter cardDetailPagerAdapter);
    // The same base-type rule applies here: an instance of any subclass passed through this
    // overload receives only the members declared on BaseCardDetailTitleAreaView and above.
    void inject(BaseCardDetailTitleAreaView cardDetailTitleAreaView);
    void inject(CardDetailWebView cardDetailWebView);

    // Map
    void inject(MapViewImpl mapView);

    //customNotification
    void inject(CustomNotificationService customNotification);

    void inject(TimedActionViewImpl timedActionView);
    // This PushMessageService is the one imported from the juice customer package, not from
    // showtime's service.customer package where CustomNotificationService lives. So the members
    // filled are those the juice class and its supertypes declare.
    void inject(PushMessageService pushMessageService);
    // Objects built outside Dagger, such as these receivers, obtain graph bindings only by calling
    // the matching inject method themselves. Their injected fields stay unset until that call, so
    // the call must come before any of them is used.
    void inject(BootMonitoringReceiver bootMonitoringReceiver);
    void inject(RegionEntranceReceiver regionEntranceReceiver);

    //purchase web
    void inject(PurchaseWebViewImpl purchaseWebView);

    void inject(CropPictureView cropPictureView);
    void inject(UpdateProfileView updateProfileView);

    //review
    void inject(ReviewViewImpl reviewView);
    // The negative and positive review views each have their own overload. If either one extends
    // ReviewViewImpl, a call made with a reference of that subtype still resolves to its own
    // overload, because Java chooses the most specific applicable method.
    void inject(NegativeReviewViewImpl negativeReviewView);
    void inject(PositiveReviewViewImpl positiveReviewView);
}
