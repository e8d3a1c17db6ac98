/*
 * Wires the application's object graph by implementing ApplicationComponent with one javax.inject
 * Provider per shared manager, store, web service or configuration value, and one Dagger
 * MembersInjector per view, adapter, receiver or service that needs fields filled. Builder takes
 * the one required ApplicationModule, and build() hands itself to the private constructor, whose
 * initialize() creates every provider and injector in dependency order. Module factories are
 * wrapped in DoubleCheck, so each yields a single lazily created instance for the life of this
 * component. The inject overloads pass an existing object to its injector, and the get methods
 * return those cached instances, so every caller of one component sees the same ThemeManager,
 * ContentStore and so on. initialize() itself calls get() on no provider, so building the
 * component only links providers together and asks for no instances.
 */
package com.obverel.showtime.app;

import com.firebase.jobdispatcher.JobService;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.analytics.AnalyticsTracker;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.BookingWebService;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.location.RegionTransitionManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.OrderWebService;
import com.obverel.juice.service.season.SeasonAlarmReceiver;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SeasonWebService;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.service.social.SocialWebService;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.HistoryStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.store.WishListStore;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.view.ChoosePictureView_MembersInjector;
import com.obverel.showtime.common.view.GalleryView;
import com.obverel.showtime.common.view.GalleryView_MembersInjector;
import com.obverel.showtime.common.view.card.CardAdapter;
import com.obverel.showtime.common.view.card.CardAdapter_MembersInjector;
import com.obverel.showtime.common.view.card.DefaultCardWithoutImageAdapter;
import com.obverel.showtime.common.view.card.DefaultCardWithoutImageAdapter_MembersInjector;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.infobar.InfoBarView_MembersInjector;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView_MembersInjector;
import com.obverel.showtime.common.widget.carousel.BaseCarouselViewAdapter;
import com.obverel.showtime.common.widget.carousel.BaseCarouselViewAdapter_MembersInjector;
import com.obverel.showtime.common.widget.carousel.CarouselWidgetView;
import com.obverel.showtime.common.widget.carousel.CarouselWidgetView_MembersInjector;
import com.obverel.showtime.common.widget.date.DateWidgetView;
import com.obverel.showtime.common.widget.date.DateWidgetView_MembersInjector;
import com.obverel.showtime.common.widget.expandable.ExpandableWidgetView;
import com.obverel.showtime.common.widget.expandable.ExpandableWidgetView_MembersInjector;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineSelectView;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineSelectView_MembersInjector;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineTextView;
import com.obverel.showtime.common.widget.fieldlist.FieldListMultilineTextView_MembersInjector;
import com.obverel.showtime.common.widget.fieldlist.FieldListSelectView;
import com.obverel.showtime.common.widget.fieldlist.FieldListSelectView_MembersInjector;
import com.obverel.showtime.common.widget.fieldlist.FieldListTextView;
import com.obverel.showtime.common.widget.fieldlist.FieldListTextView_MembersInjector;
import com.obverel.showtime.common.widget.form.FormSpinnerAdapter;
import com.obverel.showtime.common.widget.form.FormSpinnerAdapter_MembersInjector;
import com.obverel.showtime.common.widget.form.FormWidgetView;
import com.obverel.showtime.common.widget.form.FormWidgetView_MembersInjector;
import com.obverel.showtime.module.map.view.MapViewImpl;
import com.obverel.showtime.module.map.view.MapViewImpl_MembersInjector;
import com.obverel.showtime.module.moremenu.MoreMenuConfig;
import com.obverel.showtime.module.moremenu.view.MoreMenuListAdapter;
import com.obverel.showtime.module.moremenu.view.MoreMenuListAdapter_MembersInjector;
import com.obverel.showtime.module.moremenu.view.MoreMenuViewImpl;
import com.obverel.showtime.module.moremenu.view.MoreMenuViewImpl_MembersInjector;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptViewImpl;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptViewImpl_MembersInjector;
import com.obverel.showtime.module.purchase.view.PurchaseViewImpl;
import com.obverel.showtime.module.purchase.view.PurchaseViewImpl_MembersInjector;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.audio.AudioPlayerNotificationService;
import com.obverel.showtime.service.audio.AudioPlayerNotificationService_MembersInjector;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.customer.CustomNotificationService;
import com.obverel.showtime.service.customer.CustomNotificationService_MembersInjector;
import com.obverel.juice.service.customer.PushMessageService;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.location.BootMonitoringReceiver;
import com.obverel.showtime.service.location.BootMonitoringReceiver_MembersInjector;
import com.obverel.showtime.service.location.RegionEntranceReceiver;
import com.obverel.showtime.service.location.RegionEntranceReceiver_MembersInjector;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.season.SeasonAlarmBootReceiver;
import com.obverel.showtime.service.season.SeasonAlarmBootReceiver_MembersInjector;
import com.obverel.showtime.service.season.SeasonAlarmReceiver_MembersInjector;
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
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingWebViewImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingWebViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenPagerAdapter;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenPagerAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerViewImpl;
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewAdapter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewAdapter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.detail.carddetailview.BaseCardDetailTitleAreaView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.BaseCardDetailTitleAreaView_MembersInjector;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailPagerAdapter;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailPagerAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailViewImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailWebView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailWebView_MembersInjector;
import com.obverel.showtime.vipercomponent.list.cardlistview.CardListViewImpl;
import com.obverel.showtime.vipercomponent.list.cardlistview.CardListViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupWidgetView;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupWidgetView_MembersInjector;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceAdapter;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceViewImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapInfoWindowAdapter;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapInfoWindowAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapViewImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.listmap.listmapview.WhitakerListMapInfoWindowAdapter;
import com.obverel.showtime.vipercomponent.listmap.listmapview.WhitakerListMapInfoWindowAdapter_MembersInjector;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView_MembersInjector;
import com.obverel.showtime.vipercomponent.login.loginview.LoginViewImpl;
import com.obverel.showtime.vipercomponent.login.loginview.LoginViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView_MembersInjector;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView_MembersInjector;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView_MembersInjector;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuItemView;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuItemView_MembersInjector;
import com.obverel.showtime.vipercomponent.popup.popupview.ContentDownloadPopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.ContentDownloadPopUpViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.popup.popupview.InAppDisclosurePopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.InAppDisclosurePopUpViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.popup.popupview.PushPopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.PushPopUpViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.popup.popupview.TosPopUpViewImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.TosPopUpViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.PurchaseWebViewImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.PurchaseWebViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.review.reviewview.NegativeReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.NegativeReviewViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.review.reviewview.PositiveReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.PositiveReviewViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.review.reviewview.ReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.ReviewViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsBookingSummaryViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsBookingSummaryViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsPlaceGroupListViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsPlaceGroupListViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsSelectionView;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsSelectionView_MembersInjector;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.survey.surveyview.SurveyViewImpl;
import com.obverel.showtime.vipercomponent.survey.surveyview.SurveyViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.TimedActionViewImpl;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.TimedActionViewImpl_MembersInjector;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView_MembersInjector;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView_MembersInjector;
import com.obverel.wordpress.service.WordPressContentManager;
import com.obverel.wordpress.store.WordPressContentStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields hold the DoubleCheck-wrapped factories built in initialize(). Every getter and
   * injector reads these same fields, which is what makes each provided object a single shared
   * instance per component. Each field is assigned exactly once, inside initialize(), and only
   * read after that.
   */
  private Provider<ThemeManager> provideThemeManagerProvider;
  /**
   * Read only by the analytics manager factory. No getter returns the tracker list, so outside
   * this class it can be reached only through AnalyticsManager.
   */
  private Provider<List<AnalyticsTracker>> provideAnalyticsTrackersProvider;
  /**
   * Shared by the region entrance, custom notification and season alarm receivers and by many view
   * injectors, so all of them log through the one AnalyticsManager that getAnalyticsManager also
   * returns.
   */
  private Provider<AnalyticsManager> providesAnalyticsManagerProvider;
  /**
   * The type is written with its full package name here and on getApplication. Inside this class
   * its only consumers are the region entrance receiver injector and the WordPress content manager
   * factory.
   */
  private Provider<com.obverel.juice.model.Application> provideApplicationProvider;
  private Provider<ContentStore> provideContentStoreProvider;
  private Provider<CustomerStore> provideCustomerStoreProvider;
  private Provider<LocationStore> provideLocationStoreProvider;
  private Provider<SettingStore> provideSettingStoreProvider;
  /**
   * Each MembersInjector field serves exactly one inject overload below. It fills the fields of an
   * object that was constructed elsewhere, such as a receiver, service or view, and does not
   * create that object.
   */
  private MembersInjector<RegionEntranceReceiver> regionEntranceReceiverMembersInjector;
  private MembersInjector<PushMessageService> pushMessageServiceMembersInjector;
  private MembersInjector<CustomNotificationService> customNotificationServiceMembersInjector;
  private Provider<AudioPlayerManager> provideAudioPlayerManagerProvider;
  private MembersInjector<AudioPlayerNotificationService> audioPlayerNotificationServiceMembersInjector;
  private Provider<ResourceManager> provideResourceManagerProvider;
  private Provider<MetaData> provideMetaDataProvider;
  /**
   * The only field that spells out the showtime SeasonAlarmReceiver type. The plain name
   * SeasonAlarmReceiver in this file refers to the imported juice type, which is used by
   * provideSeasonAlarmReceiverProvider and getSeasonAlarmReceiver instead. If the qualification
   * were dropped, this field would change to the juice type.
   */
  private MembersInjector<com.obverel.showtime.service.season.SeasonAlarmReceiver> seasonAlarmReceiverMembersInjector;
  private MembersInjector<SeasonAlarmBootReceiver> seasonAlarmBootReceiverMembersInjector;
  private Provider<LocationManager> provideLocationManagerProvider;
  private MembersInjector<BootMonitoringReceiver> bootMonitoringReceiverMembersInjector;
  private MembersInjector<AdvertisingViewImpl> advertisingViewImplMembersInjector;
  private MembersInjector<AdvertisingWebViewImpl> advertisingWebViewImplMembersInjector;
  private MembersInjector<AudioPlayerViewImpl> audioPlayerViewImplMembersInjector;
  private MembersInjector<AudioPlayerFullScreenViewImpl> audioPlayerFullScreenViewImplMembersInjector;
  private MembersInjector<AudioPlayerFullScreenPagerAdapter> audioPlayerFullScreenPagerAdapterMembersInjector;
  private MembersInjector<InfoBarView> infoBarViewMembersInjector;
  private MembersInjector<GroupWidgetView> groupWidgetViewMembersInjector;
  private MembersInjector<CarouselWidgetView> carouselWidgetViewMembersInjector;
  private MembersInjector<BaseCarouselViewAdapter> baseCarouselViewAdapterMembersInjector;
  private MembersInjector<GalleryView> galleryViewMembersInjector;
  private MembersInjector<DateWidgetView> dateWidgetViewMembersInjector;
  private MembersInjector<ExpandableWidgetView> expandableWidgetViewMembersInjector;
  private MembersInjector<FieldListSelectView> fieldListSelectViewMembersInjector;
  private MembersInjector<FieldListMultilineSelectView> fieldListMultilineSelectViewMembersInjector;
  private MembersInjector<FieldListTextView> fieldListTextViewMembersInjector;
  private MembersInjector<FieldListMultilineTextView> fieldListMultilineTextViewMembersInjector;
  private MembersInjector<FormWidgetView> formWidgetViewMembersInjector;
  private MembersInjector<FormSpinnerAdapter> formSpinnerAdapterMembersInjector;
  /**
   * Its only consumer is the wish list manager factory; it has no getter of its own.
   */
  private Provider<WishListStore> provideWishListStoreProvider;
  /**
   * Needed by the card list view and card adapter injectors as well as getWishListManager. All
   * three therefore share one WishListManager.
   */
  private Provider<WishListManager> provideWishListManagerProvider;
  private MembersInjector<CardListViewImpl> cardListViewImplMembersInjector;
  private MembersInjector<CardAdapter> cardAdapterMembersInjector;
  private MembersInjector<DefaultCardWithoutImageAdapter> defaultCardWithoutImageAdapterMembersInjector;
  private MembersInjector<CardDetailViewImpl> cardDetailViewImplMembersInjector;
  private MembersInjector<CardDetailPagerAdapter> cardDetailPagerAdapterMembersInjector;
  private MembersInjector<CardDetailWebView> cardDetailWebViewMembersInjector;
  private MembersInjector<BaseCardDetailTitleAreaView> baseCardDetailTitleAreaViewMembersInjector;
  private MembersInjector<MainMenuItemView> mainMenuItemViewMembersInjector;
  private MembersInjector<MoreMenuViewImpl> moreMenuViewImplMembersInjector;
  private MembersInjector<MoreMenuListAdapter> moreMenuListAdapterMembersInjector;
  private MembersInjector<ListMapViewImpl> listMapViewImplMembersInjector;
  private MembersInjector<ListMapInfoWindowAdapter> listMapInfoWindowAdapterMembersInjector;
  private MembersInjector<WhitakerListMapInfoWindowAdapter> whitakerListMapInfoWindowAdapterMembersInjector;
  private MembersInjector<ListMapChoiceViewImpl> listMapChoiceViewImplMembersInjector;
  private MembersInjector<ListMapChoiceAdapter> listMapChoiceAdapterMembersInjector;
  private MembersInjector<MapViewImpl> mapViewImplMembersInjector;
  private MembersInjector<LoginViewImpl> loginViewImplMembersInjector;
  private MembersInjector<EmailConfirmationView> emailConfirmationViewMembersInjector;
  private MembersInjector<PasswordChangeView> passwordChangeViewMembersInjector;
  private MembersInjector<PrivacyPolicyView> privacyPolicyViewMembersInjector;
  private MembersInjector<RegistrationView> registrationViewMembersInjector;
  private MembersInjector<ValidationView> validationViewMembersInjector;
  private MembersInjector<PurchaseWebViewImpl> purchaseWebViewImplMembersInjector;
  private MembersInjector<PurchaseViewImpl> purchaseViewImplMembersInjector;
  private MembersInjector<PurchaseReceiptViewImpl> purchaseReceiptViewImplMembersInjector;
  private MembersInjector<SeatsViewImpl> seatsViewImplMembersInjector;
  private MembersInjector<SeatsSelectionView> seatsSelectionViewMembersInjector;
  private MembersInjector<SeatsPlaceGroupListViewImpl> seatsPlaceGroupListViewImplMembersInjector;
  private MembersInjector<SeatsBookingSummaryViewImpl> seatsBookingSummaryViewImplMembersInjector;
  private MembersInjector<CropPictureView> cropPictureViewMembersInjector;
  private MembersInjector<ChoosePictureView> choosePictureViewMembersInjector;
  private MembersInjector<UpdateProfileView> updateProfileViewMembersInjector;
  private MembersInjector<PushPopUpViewImpl> pushPopUpViewImplMembersInjector;
  private MembersInjector<TosPopUpViewImpl> tosPopUpViewImplMembersInjector;
  private MembersInjector<InAppDisclosurePopUpViewImpl> inAppDisclosurePopUpViewImplMembersInjector;
  private MembersInjector<ContentDownloadPopUpViewImpl> contentDownloadPopUpViewImplMembersInjector;
  private MembersInjector<TimedActionViewImpl> timedActionViewImplMembersInjector;
  private MembersInjector<ReviewViewImpl> reviewViewImplMembersInjector;
  private MembersInjector<NegativeReviewViewImpl> negativeReviewViewImplMembersInjector;
  private MembersInjector<PositiveReviewViewImpl> positiveReviewViewImplMembersInjector;
  private MembersInjector<SurveyViewImpl> surveyViewImplMembersInjector;
  private MembersInjector<ChatListViewImpl> chatListViewImplMembersInjector;
  private MembersInjector<ChatListViewAdapter> chatListViewAdapterMembersInjector;
  private MembersInjector<ChatDetailViewImpl> chatDetailViewImplMembersInjector;
  private MembersInjector<ChatDetailViewAdapter> chatDetailViewAdapterMembersInjector;
  private MembersInjector<SeasonListViewImpl> seasonListViewImplMembersInjector;
  private MembersInjector<SeasonChoiceViewImpl> seasonChoiceViewImplMembersInjector;
  /**
   * The booking web service has no getter and is read only by the booking manager factory.
   */
  private Provider<BookingWebService> provideBookingWebServiceProvider;
  private Provider<BookingManager> provideBookingManagerProvider;
  private Provider<ChatStore> provideChatStoreProvider;
  private Provider<SocialWebService> provideSocialWebServiceProvider;
  private Provider<SocialManager> provideSocialManagerProvider;
  private Provider<ChatManager> provideChatManagerProvider;
  private Provider<ContentManager> provideContentManagerProvider;
  private Provider<FileStore> provideFileStoreProvider;
  private Provider<FileDownloadManager> provideFileDownloaderManagerProvider;
  private Provider<HistoryStore> provideHistoryStoreProvider;
  private Provider<HistoryManager> provideHistoryManagerProvider;
  private Provider<WordPressContentStore> provideWordPressContentStoreProvider;
  private Provider<WordPressContentManager> provideWordPressContentManagerProvider;
  private Provider<NewsManager> provideNewsManagerProvider;
  private Provider<OrderWebService> provideOrderWebServiceProvider;
  /**
   * Named with "provider" rather than "provide", unlike its neighbours; getOrderManager reads it
   * under this exact name.
   */
  private Provider<OrderManager> providerOrderManagerProvider;
  private Provider<SeasonWebService> provideSeasonWebServiceProvider;
  private Provider<SeasonStore> provideSeasonStoreProvider;
  private Provider<SeasonManager> provideSeasonManagerProvider;
  private Provider<ViewModelConfigurationManager> provideViewModelConfigurationManagerProvider;
  private Provider<CacheStore> provideCacheStoreProvider;
  private Provider<FeedbackStore> provideFeedbackStoreProvider;
  private Provider<MoreMenuConfig> provideMoreMenuConfigProvider;
  private Provider<TimedReviewStore> provideTimedReviewStoreProvider;
  private Provider<TimedSurveyStore> provideTimedSurveyStoreProvider;
  private Provider<CustomerWebService> provideCustomerWebServiceProvider;
  /**
   * Provides a Class object, not an instance. getCustomNotificationService returns the JobService
   * subclass that the module chooses, and since the provider is double-checked the same Class
   * value comes back on every call.
   */
  private Provider<Class<? extends JobService>> getCustomNotificationServiceProvider;
  private Provider<RegionTransitionManager> provideRegionTransitionManagerProvider;
  /**
   * Bounded by the imported juice SeasonAlarmReceiver, not by the showtime receiver that has its
   * own inject overload. This provider hands out a Class, while that overload fills an existing
   * receiver.
   */
  private Provider<Class<? extends SeasonAlarmReceiver>> provideSeasonAlarmReceiverProvider;

  /**
   * Private, so an instance can only come from Builder.build(), which has already rejected a
   * missing module. initialize() can therefore read builder.applicationModule without checking it
   * for null.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new Builder with no module set. build() on it throws until
   * applicationModule(...) has been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Java passes a field's current value, so each provider
   * must be assigned before any factory or injector that takes it. Moving
   * provideWishListStoreProvider below provideWishListManagerProvider, for example, would give the
   * wish list factory a null provider. The builder is read only for its module.
   */
  private void initialize(final Builder builder) {

    // Assigned first because almost every view injector below takes it. DoubleCheck.provider makes
    // the first get() create the ThemeManager and every later get() return that same object.
    this.provideThemeManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideThemeManagerFactory.create(builder.applicationModule));

    // Must be assigned before the next statement, which captures this provider. The manager reads
    // the tracker list through it.
    this.provideAnalyticsTrackersProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnalyticsTrackersFactory.create(builder.applicationModule));

    // Both providers are double-checked, so the manager is created once with one tracker list and
    // every consumer shares that pair.
    this.providesAnalyticsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesAnalyticsManagerFactory.create(
                builder.applicationModule, provideAnalyticsTrackersProvider));

    // Module-only. It has to come before the region entrance receiver injector and the WordPress
    // content manager factory, which capture it.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    // The content store is the most widely shared store here. The notification, audio, wish list,
    // booking, social, chat, history, news, order, season store and season manager providers all
    // take it, so they share one ContentStore.
    this.provideContentStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContentStoreFactory.create(builder.applicationModule));

    // The four module-only store providers from here to the setting store may be reordered among
    // themselves. All of them must stay above the region entrance receiver injector, which
    // captures them.
    this.provideCustomerStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCustomerStoreFactory.create(builder.applicationModule));

    // Also captured by the boot monitoring receiver injector further down, so that receiver and
    // the region entrance receiver see one LocationStore.
    this.provideLocationStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLocationStoreFactory.create(builder.applicationModule));

    // Shared by the region entrance receiver, the custom notification service injector and
    // getSettingStore.
    this.provideSettingStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSettingStoreFactory.create(builder.applicationModule));

    // Takes seven providers, more than any other injector here: theme, analytics, application,
    // content, customer, location and settings. Every one of them is assigned above, which is why
    // this injector comes right after the store block.
    this.regionEntranceReceiverMembersInjector =
        RegionEntranceReceiver_MembersInjector.create(
            provideThemeManagerProvider,
            providesAnalyticsManagerProvider,
            provideApplicationProvider,
            provideContentStoreProvider,
            provideCustomerStoreProvider,
            provideLocationStoreProvider,
            provideSettingStoreProvider);

    // The juice push message service has no injected members.
    this.pushMessageServiceMembersInjector = MembersInjectors.noOp();

    // Argument order follows the create signature for this injector: content store, analytics,
    // settings, theme.
    this.customNotificationServiceMembersInjector =
        CustomNotificationService_MembersInjector.create(
            provideContentStoreProvider,
            providesAnalyticsManagerProvider,
            provideSettingStoreProvider,
            provideThemeManagerProvider);

    // Depends on the analytics, content, customer and theme providers, all assigned above. The
    // notification service injector on the next statement receives this provider rather than an
    // AudioPlayerManager, so the manager is created no earlier than the first injection or
    // getAudioPlayerManager call.
    this.provideAudioPlayerManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAudioPlayerManagerFactory.create(
                builder.applicationModule,
                providesAnalyticsManagerProvider,
                provideContentStoreProvider,
                provideCustomerStoreProvider,
                provideThemeManagerProvider));

    // A notification service injected here and a caller of getAudioPlayerManager get the same
    // manager, because both read one double-checked provider.
    this.audioPlayerNotificationServiceMembersInjector =
        AudioPlayerNotificationService_MembersInjector.create(provideAudioPlayerManagerProvider);

    // Assigned after the receivers that do not use it and before the season alarm injector and the
    // many views that do.
    this.provideResourceManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideResourceManagerFactory.create(builder.applicationModule));

    // Read by the season alarm and boot receivers, the wish list and season manager factories, and
    // getMetaData, all of which share one MetaData instance.
    this.provideMetaDataProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMetaDataFactory.create(builder.applicationModule));

    // Fills the showtime SeasonAlarmReceiver from five providers: content, analytics, resource,
    // theme and metadata. It must follow all five assignments.
    this.seasonAlarmReceiverMembersInjector =
        SeasonAlarmReceiver_MembersInjector.create(
            provideContentStoreProvider,
            providesAnalyticsManagerProvider,
            provideResourceManagerProvider,
            provideThemeManagerProvider,
            provideMetaDataProvider);

    // Needs metadata only, so of the receivers this one has the smallest injector.
    this.seasonAlarmBootReceiverMembersInjector =
        SeasonAlarmBootReceiver_MembersInjector.create(provideMetaDataProvider);

    // Takes only the module, but it is placed here because the next injector needs it together
    // with the location store assigned earlier.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLocationManagerFactory.create(builder.applicationModule));

    // Gives the boot receiver the same LocationManager and LocationStore that getLocationManager
    // and getLocationStore return.
    this.bootMonitoringReceiverMembersInjector =
        BootMonitoringReceiver_MembersInjector.create(
            provideLocationManagerProvider, provideLocationStoreProvider);

    // Argument order varies by injector. This one takes theme and then resource, while the audio
    // player views below take resource and then theme. The order must follow each create
    // signature, not a common pattern.
    this.advertisingViewImplMembersInjector =
        AdvertisingViewImpl_MembersInjector.create(
            provideThemeManagerProvider, provideResourceManagerProvider);

    // From here to the season choice view, each statement builds a view or adapter injector from
    // existing providers and creates no new provider. Reordering within this run is harmless as
    // long as each statement stays below every provider it reads.
    this.advertisingWebViewImplMembersInjector =
        AdvertisingWebViewImpl_MembersInjector.create(provideThemeManagerProvider);

    // Shares both the resource and theme managers with the full-screen player view on the next
    // statement.
    this.audioPlayerViewImplMembersInjector =
        AudioPlayerViewImpl_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    this.audioPlayerFullScreenViewImplMembersInjector =
        AudioPlayerFullScreenViewImpl_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    // The pager adapter needs the theme only, while its full-screen view above also takes
    // resources.
    this.audioPlayerFullScreenPagerAdapterMembersInjector =
        AudioPlayerFullScreenPagerAdapter_MembersInjector.create(provideThemeManagerProvider);

    // Like most widget injectors in this run, it takes the theme manager alone.
    this.infoBarViewMembersInjector =
        InfoBarView_MembersInjector.create(provideThemeManagerProvider);

    this.groupWidgetViewMembersInjector =
        GroupWidgetView_MembersInjector.create(provideThemeManagerProvider);

    // The carousel view and its base adapter on the next statement take the same pair in the same
    // order: resource, then theme.
    this.carouselWidgetViewMembersInjector =
        CarouselWidgetView_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    this.baseCarouselViewAdapterMembersInjector =
        BaseCarouselViewAdapter_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    // The gallery, date, expandable and field-list widgets from here down each take only the theme
    // provider.
    this.galleryViewMembersInjector =
        GalleryView_MembersInjector.create(provideThemeManagerProvider);

    this.dateWidgetViewMembersInjector =
        DateWidgetView_MembersInjector.create(provideThemeManagerProvider);

    this.expandableWidgetViewMembersInjector =
        ExpandableWidgetView_MembersInjector.create(provideThemeManagerProvider);

    this.fieldListSelectViewMembersInjector =
        FieldListSelectView_MembersInjector.create(provideThemeManagerProvider);

    this.fieldListMultilineSelectViewMembersInjector =
        FieldListMultilineSelectView_MembersInjector.create(provideThemeManagerProvider);

    this.fieldListTextViewMembersInjector =
        FieldListTextView_MembersInjector.create(provideThemeManagerProvider);

    this.fieldListMultilineTextViewMembersInjector =
        FieldListMultilineTextView_MembersInjector.create(provideThemeManagerProvider);

    // The form widget needs resources as well as the theme, while its spinner adapter next needs
    // only the theme.
    this.formWidgetViewMembersInjector =
        FormWidgetView_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    this.formSpinnerAdapterMembersInjector =
        FormSpinnerAdapter_MembersInjector.create(provideThemeManagerProvider);

    // Placed inside the view run because the card list view and card adapter injectors just below
    // need the wish list manager that depends on this store.
    this.provideWishListStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWishListStoreFactory.create(builder.applicationModule));

    // Takes the wish list store, metadata and content store providers, all assigned above. The
    // first get() on this provider can therefore create any of those three that do not exist yet.
    this.provideWishListManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWishListManagerFactory.create(
                builder.applicationModule,
                provideWishListStoreProvider,
                provideMetaDataProvider,
                provideContentStoreProvider));

    // Takes four providers: analytics, wish list, resource and theme. It must stay below the wish
    // list manager assignment.
    this.cardListViewImplMembersInjector =
        CardListViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider,
            provideWishListManagerProvider,
            provideResourceManagerProvider,
            provideThemeManagerProvider);

    // Shares the wish list manager with the card list view, so both act on the same
    // WishListManager.
    this.cardAdapterMembersInjector =
        CardAdapter_MembersInjector.create(
            provideWishListManagerProvider, provideResourceManagerProvider, provideThemeManagerProvider);

    // The image-less card adapter needs only the theme, unlike the card adapter above.
    this.defaultCardWithoutImageAdapterMembersInjector =
        DefaultCardWithoutImageAdapter_MembersInjector.create(provideThemeManagerProvider);

    // Analytics, resource and theme, in that order. The pager, web view and title area injectors
    // that follow take the theme only.
    this.cardDetailViewImplMembersInjector =
        CardDetailViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideResourceManagerProvider, provideThemeManagerProvider);

    this.cardDetailPagerAdapterMembersInjector =
        CardDetailPagerAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.cardDetailWebViewMembersInjector =
        CardDetailWebView_MembersInjector.create(provideThemeManagerProvider);

    this.baseCardDetailTitleAreaViewMembersInjector =
        BaseCardDetailTitleAreaView_MembersInjector.create(provideThemeManagerProvider);

    this.mainMenuItemViewMembersInjector =
        MainMenuItemView_MembersInjector.create(provideThemeManagerProvider);

    // Analytics and theme. The list map, map, login, popup, survey, chat and season list views
    // below repeat this pair where they log events.
    this.moreMenuViewImplMembersInjector =
        MoreMenuViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.moreMenuListAdapterMembersInjector =
        MoreMenuListAdapter_MembersInjector.create(provideThemeManagerProvider);

    // Only the list map view itself receives analytics. Its info window adapters and choice view
    // below take the theme alone.
    this.listMapViewImplMembersInjector =
        ListMapViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.listMapInfoWindowAdapterMembersInjector =
        ListMapInfoWindowAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.whitakerListMapInfoWindowAdapterMembersInjector =
        WhitakerListMapInfoWindowAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.listMapChoiceViewImplMembersInjector =
        ListMapChoiceViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.listMapChoiceAdapterMembersInjector =
        ListMapChoiceAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.mapViewImplMembersInjector =
        MapViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.loginViewImplMembersInjector =
        LoginViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.emailConfirmationViewMembersInjector =
        EmailConfirmationView_MembersInjector.create(provideThemeManagerProvider);

    // Theme first and then resource, the reverse of the form and carousel widgets. The
    // registration, validation and profile views use this same order.
    this.passwordChangeViewMembersInjector =
        PasswordChangeView_MembersInjector.create(
            provideThemeManagerProvider, provideResourceManagerProvider);

    this.privacyPolicyViewMembersInjector =
        PrivacyPolicyView_MembersInjector.create(provideThemeManagerProvider);

    this.registrationViewMembersInjector =
        RegistrationView_MembersInjector.create(
            provideThemeManagerProvider, provideResourceManagerProvider);

    this.validationViewMembersInjector =
        ValidationView_MembersInjector.create(
            provideThemeManagerProvider, provideResourceManagerProvider);

    // The three purchase injectors from here take the theme only.
    this.purchaseWebViewImplMembersInjector =
        PurchaseWebViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.purchaseViewImplMembersInjector =
        PurchaseViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.purchaseReceiptViewImplMembersInjector =
        PurchaseReceiptViewImpl_MembersInjector.create(provideThemeManagerProvider);

    // The four seat injectors from here also take the theme only.
    this.seatsViewImplMembersInjector =
        SeatsViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.seatsSelectionViewMembersInjector =
        SeatsSelectionView_MembersInjector.create(provideThemeManagerProvider);

    this.seatsPlaceGroupListViewImplMembersInjector =
        SeatsPlaceGroupListViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.seatsBookingSummaryViewImplMembersInjector =
        SeatsBookingSummaryViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.cropPictureViewMembersInjector =
        CropPictureView_MembersInjector.create(provideThemeManagerProvider);

    this.choosePictureViewMembersInjector =
        ChoosePictureView_MembersInjector.create(provideThemeManagerProvider);

    this.updateProfileViewMembersInjector =
        UpdateProfileView_MembersInjector.create(
            provideThemeManagerProvider, provideResourceManagerProvider);

    // Push and in-app disclosure popups receive analytics, the terms popup receives resources, and
    // the content download popup receives the theme alone.
    this.pushPopUpViewImplMembersInjector =
        PushPopUpViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.tosPopUpViewImplMembersInjector =
        TosPopUpViewImpl_MembersInjector.create(
            provideResourceManagerProvider, provideThemeManagerProvider);

    this.inAppDisclosurePopUpViewImplMembersInjector =
        InAppDisclosurePopUpViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.contentDownloadPopUpViewImplMembersInjector =
        ContentDownloadPopUpViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.timedActionViewImplMembersInjector =
        TimedActionViewImpl_MembersInjector.create(provideThemeManagerProvider);

    // None of the three review views receives analytics, although the survey view next does.
    this.reviewViewImplMembersInjector =
        ReviewViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.negativeReviewViewImplMembersInjector =
        NegativeReviewViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.positiveReviewViewImplMembersInjector =
        PositiveReviewViewImpl_MembersInjector.create(provideThemeManagerProvider);

    this.surveyViewImplMembersInjector =
        SurveyViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.chatListViewImplMembersInjector =
        ChatListViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.chatListViewAdapterMembersInjector =
        ChatListViewAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.chatDetailViewImplMembersInjector =
        ChatDetailViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    this.chatDetailViewAdapterMembersInjector =
        ChatDetailViewAdapter_MembersInjector.create(provideThemeManagerProvider);

    this.seasonListViewImplMembersInjector =
        SeasonListViewImpl_MembersInjector.create(
            providesAnalyticsManagerProvider, provideThemeManagerProvider);

    // The last injector, and one of the few here that takes three providers: analytics, resource
    // and theme.
    this.seasonChoiceViewImplMembersInjector =
        SeasonChoiceViewImpl_MembersInjector.create(
      providesAnalyticsManagerProvider,
      provideResourceManagerProvider,
      provideThemeManagerProvider);

    // Every provider from here on serves only getters or other providers, not injectors. That is
    // why they can all sit after the injector run.
    this.provideBookingWebServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBookingWebServiceFactory.create(builder.applicationModule));

    // Combines the booking web service with the customer and content stores. The first
    // getBookingManager call may therefore create all three if nothing has created them yet.
    this.provideBookingManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBookingManagerFactory.create(
                builder.applicationModule,
                provideBookingWebServiceProvider,
                provideCustomerStoreProvider,
                provideContentStoreProvider));

    // Assigned before the chat manager, which captures it; getChatStore returns the same instance
    // the chat manager holds.
    this.provideChatStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideChatStoreFactory.create(builder.applicationModule));

    this.provideSocialWebServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSocialWebServiceFactory.create(builder.applicationModule));

    // Uses the same dependency pattern as the booking manager: its own web service plus the
    // customer and content stores.
    this.provideSocialManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSocialManagerFactory.create(
                builder.applicationModule,
                provideSocialWebServiceProvider,
                provideCustomerStoreProvider,
                provideContentStoreProvider));

    // Depends on the social manager, which in turn depends on the social web service, customer
    // store and content store. The content store reaches the chat manager twice, directly and
    // through the social manager, but it is one instance because the provider is double-checked.
    this.provideChatManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideChatManagerFactory.create(
                builder.applicationModule,
                provideContentStoreProvider,
                provideChatStoreProvider,
                provideSocialManagerProvider));

    // Module-only and separate from the content store provider; nothing else in this class takes
    // it.
    this.provideContentManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContentManagerFactory.create(builder.applicationModule));

    this.provideFileStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFileStoreFactory.create(builder.applicationModule));

    // The field and getter say "FileDownloader" while the type is FileDownloadManager. The manager
    // shares the FileStore returned by getFileStore.
    this.provideFileDownloaderManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFileDownloaderManagerFactory.create(
                builder.applicationModule, provideFileStoreProvider));

    this.provideHistoryStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideHistoryStoreFactory.create(builder.applicationModule));

    // Pairs the history store with the shared content store; getHistoryManager is its only reader.
    this.provideHistoryManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideHistoryManagerFactory.create(
                builder.applicationModule,
                provideHistoryStoreProvider,
                provideContentStoreProvider));

    this.provideWordPressContentStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWordPressContentStoreFactory.create(builder.applicationModule));

    // Takes the application and the WordPress store. It is the only provider besides the region
    // receiver injector that reads the application provider.
    this.provideWordPressContentManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideWordPressContentManagerFactory.create(
                builder.applicationModule, provideApplicationProvider, provideWordPressContentStoreProvider));

    // Depends on the WordPress content manager, so the first news manager creation can also create
    // the WordPress manager, its store and the application object.
    this.provideNewsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNewsManagerFactory.create(
                builder.applicationModule,
                provideContentStoreProvider,
                provideWordPressContentManagerProvider));

    this.provideOrderWebServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOrderWebServiceFactory.create(builder.applicationModule));

    // Assigned to providerOrderManagerProvider; the factory class name also begins with
    // "Provider", which matches the module method rather than the provide pattern.
    this.providerOrderManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProviderOrderManagerFactory.create(
                builder.applicationModule,
                provideOrderWebServiceProvider,
                provideCustomerStoreProvider,
                provideContentStoreProvider));

    this.provideSeasonWebServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSeasonWebServiceFactory.create(builder.applicationModule));

    // The only store here that takes another provider: it needs the content store, so it must stay
    // below that assignment.
    this.provideSeasonStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSeasonStoreFactory.create(
                builder.applicationModule,
                provideContentStoreProvider));

    // Takes five providers, the most of any manager factory here: season web service, season
    // store, customer store, content store and metadata. Creating it can therefore create the
    // season store, which in turn needs the content store.
    this.provideSeasonManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSeasonManagerFactory.create(
                builder.applicationModule,
                provideSeasonWebServiceProvider,
                provideSeasonStoreProvider,
                provideCustomerStoreProvider,
                provideContentStoreProvider,
                provideMetaDataProvider));

    // Reads the resource manager, so the view model configuration uses the same ResourceManager as
    // the views.
    this.provideViewModelConfigurationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideViewModelConfigurationManagerFactory.create(
                builder.applicationModule, provideResourceManagerProvider));

    // The cache, feedback, more-menu, timed review and timed survey providers from here are
    // module-only and each has a single getter.
    this.provideCacheStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCacheStoreFactory.create(builder.applicationModule));

    this.provideFeedbackStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFeedbackStoreFactory.create(builder.applicationModule));

    this.provideMoreMenuConfigProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMoreMenuConfigFactory.create(builder.applicationModule));

    this.provideTimedReviewStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTimedReviewStoreFactory.create(builder.applicationModule));

    this.provideTimedSurveyStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTimedSurveyStoreFactory.create(builder.applicationModule));

    // Module-only. Unlike the booking, social, order and season web services, this one is exposed
    // through a getter instead of feeding a manager.
    this.provideCustomerWebServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCustomerWebServiceFactory.create(builder.applicationModule));

    // Yields a Class rather than an object; see getCustomNotificationService.
    this.getCustomNotificationServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_GetCustomNotificationServiceFactory.create(builder.applicationModule));

    // Module-only, with getRegionTransitionManager as its only reader.
    this.provideRegionTransitionManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRegionTransitionManagerFactory.create(builder.applicationModule));

    // Last assignment. Once it completes every field is set, and initialize() returns to the
    // constructor.
    this.provideSeasonAlarmReceiverProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSeasonAlarmReceiverFactory.create(builder.applicationModule));
  }

  /**
   * Each inject overload forwards to its own injector. Java picks the overload from the argument's
   * static type, so an object declared as a supertype is injected by that supertype's injector.
   */
  @Override
  public void inject(RegionEntranceReceiver object) {
    // Fills the receiver with the seven shared instances listed in initialize(), creating any that
    // do not yet exist.
    regionEntranceReceiverMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PushMessageService object) {
    // ApplicationComponent declares this overload, so it stays even though the injector does
    // nothing with the service.
    pushMessageServiceMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CustomNotificationService object) {
    // The service receives the same content store, analytics, setting store and theme objects that
    // the matching getters return.
    customNotificationServiceMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AudioPlayerNotificationService object) {
    // After this call the service holds the AudioPlayerManager that getAudioPlayerManager returns.
    audioPlayerNotificationServiceMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(com.obverel.showtime.service.season.SeasonAlarmReceiver object) {
    // The parameter is the showtime receiver, written out in full because the simple name refers
    // to the juice type.
    seasonAlarmReceiverMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeasonAlarmBootReceiver object) {
    // Fills only the metadata member; MetaData is shared with getMetaData and the season manager.
    seasonAlarmBootReceiverMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(BootMonitoringReceiver object) {
    // Gives the receiver the shared LocationManager and LocationStore.
    bootMonitoringReceiverMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AdvertisingViewImpl object) {
    // Like every view overload below, this takes an already constructed view; the injector sets
    // its fields and creates nothing else.
    advertisingViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AdvertisingWebViewImpl object) {
    advertisingWebViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AudioPlayerViewImpl object) {
    audioPlayerViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AudioPlayerFullScreenViewImpl object) {
    audioPlayerFullScreenViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(AudioPlayerFullScreenPagerAdapter object) {
    // Adapters are injected the same way as views, with theme-only members here.
    audioPlayerFullScreenPagerAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(InfoBarView object) {
    infoBarViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(GroupWidgetView object) {
    groupWidgetViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CarouselWidgetView object) {
    // Carousel view and base carousel adapter receive the same resource and theme instances.
    carouselWidgetViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(BaseCarouselViewAdapter object) {
    baseCarouselViewAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(GalleryView object) {
    galleryViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(DateWidgetView object) {
    dateWidgetViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ExpandableWidgetView object) {
    expandableWidgetViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FieldListSelectView object) {
    fieldListSelectViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FieldListMultilineSelectView object) {
    fieldListMultilineSelectViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FieldListTextView object) {
    fieldListTextViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FieldListMultilineTextView object) {
    fieldListMultilineTextViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FormWidgetView object) {
    formWidgetViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(FormSpinnerAdapter object) {
    formSpinnerAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CardListViewImpl object) {
    // The card list view and card adapter both receive the WishListManager that getWishListManager
    // returns.
    cardListViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CardAdapter object) {
    cardAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(DefaultCardWithoutImageAdapter object) {
    defaultCardWithoutImageAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CardDetailViewImpl object) {
    // Besides the theme, the card detail view gets analytics and resources, unlike the other card
    // detail pieces.
    cardDetailViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CardDetailPagerAdapter object) {
    cardDetailPagerAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CardDetailWebView object) {
    cardDetailWebViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(BaseCardDetailTitleAreaView object) {
    baseCardDetailTitleAreaViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(MainMenuItemView object) {
    mainMenuItemViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(MoreMenuViewImpl object) {
    moreMenuViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(MoreMenuListAdapter object) {
    moreMenuListAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ListMapViewImpl object) {
    // The list map view gets analytics; its adapters and choice view get the theme only.
    listMapViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ListMapInfoWindowAdapter object) {
    listMapInfoWindowAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(WhitakerListMapInfoWindowAdapter object) {
    whitakerListMapInfoWindowAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ListMapChoiceViewImpl object) {
    listMapChoiceViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ListMapChoiceAdapter object) {
    listMapChoiceAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(MapViewImpl object) {
    mapViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(LoginViewImpl object) {
    // The login view gets analytics, while its related confirmation, password, registration and
    // validation views do not.
    loginViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(EmailConfirmationView object) {
    emailConfirmationViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PasswordChangeView object) {
    passwordChangeViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PrivacyPolicyView object) {
    privacyPolicyViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(RegistrationView object) {
    registrationViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ValidationView object) {
    validationViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PurchaseWebViewImpl object) {
    purchaseWebViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PurchaseViewImpl object) {
    purchaseViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PurchaseReceiptViewImpl object) {
    purchaseReceiptViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeatsViewImpl object) {
    seatsViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeatsSelectionView object) {
    seatsSelectionViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeatsPlaceGroupListViewImpl object) {
    seatsPlaceGroupListViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeatsBookingSummaryViewImpl object) {
    seatsBookingSummaryViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CropPictureView object) {
    cropPictureViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ChoosePictureView object) {
    choosePictureViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(UpdateProfileView object) {
    updateProfileViewMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PushPopUpViewImpl object) {
    // Popups differ in what they receive; the push popup gets analytics and theme.
    pushPopUpViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(TosPopUpViewImpl object) {
    tosPopUpViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(InAppDisclosurePopUpViewImpl object) {
    inAppDisclosurePopUpViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ContentDownloadPopUpViewImpl object) {
    contentDownloadPopUpViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(TimedActionViewImpl object) {
    timedActionViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ReviewViewImpl object) {
    reviewViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(NegativeReviewViewImpl object) {
    negativeReviewViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(PositiveReviewViewImpl object) {
    positiveReviewViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SurveyViewImpl object) {
    // The survey view receives analytics and theme, unlike the three review views above it.
    surveyViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ChatListViewImpl object) {
    chatListViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ChatListViewAdapter object) {
    chatListViewAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ChatDetailViewImpl object) {
    chatDetailViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ChatDetailViewAdapter object) {
    chatDetailViewAdapterMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeasonListViewImpl object) {
    seasonListViewImplMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(SeasonChoiceViewImpl object) {
    // The last inject overload; the season choice view receives analytics, resources and the
    // theme.
    seasonChoiceViewImplMembersInjector.injectMembers(object);
  }

  /**
   * Each getter returns the cached instance for its type. The first call, or the first injection
   * that needs the same provider, creates it, and every later call returns the same object.
   */
  @Override
  public AnalyticsManager getAnalyticsManager() {
    // Creating the manager on first access also obtains the tracker list through its provider.
    return providesAnalyticsManagerProvider.get();
  }

  @Override
  public AudioPlayerManager getAudioPlayerManager() {
    // Same instance as the one held by any AudioPlayerNotificationService injected through this
    // component.
    return provideAudioPlayerManagerProvider.get();
  }

  @Override
  public BookingManager getBookingManager() {
    return provideBookingManagerProvider.get();
  }

  @Override
  public ChatManager getChatManager() {
    // The first call can create the chat store, social manager, social web service, customer store
    // and content store along with the chat manager, unless they already exist.
    return provideChatManagerProvider.get();
  }

  @Override
  public ContentManager getContentManager() {
    // Returns the content manager, which is a different object from the ContentStore returned by
    // getContentStore.
    return provideContentManagerProvider.get();
  }

  @Override
  public FileDownloadManager getFileDownloaderManager() {
    // Getter and field use "FileDownloader"; the returned type is FileDownloadManager.
    return provideFileDownloaderManagerProvider.get();
  }

  @Override
  public HistoryManager getHistoryManager() {
    return provideHistoryManagerProvider.get();
  }

  @Override
  public LocationManager getLocationManager() {
    // Shared with the boot monitoring receiver injector.
    return provideLocationManagerProvider.get();
  }

  @Override
  public MetaData getMetaData() {
    // One MetaData for the receivers, the wish list and season managers, and this getter.
    return provideMetaDataProvider.get();
  }

  @Override
  public NewsManager getNewsManager() {
    // First access may create the WordPress content manager, its store and the application object
    // too.
    return provideNewsManagerProvider.get();
  }

  @Override
  public OrderManager getOrderManager() {
    // Reads providerOrderManagerProvider, the one field named with "provider".
    return providerOrderManagerProvider.get();
  }

  @Override
  public SeasonManager getSeasonManager() {
    // May create the season store on first access, and that store needs the content store.
    return provideSeasonManagerProvider.get();
  }

  @Override
  public SocialManager getSocialManager() {
    return provideSocialManagerProvider.get();
  }

  @Override
  public WishListManager getWishListManager() {
    // Same WishListManager the card list view and card adapter hold.
    return provideWishListManagerProvider.get();
  }

  @Override
  public WordPressContentManager getWordPressContentManager() {
    // Same instance the news manager depends on.
    return provideWordPressContentManagerProvider.get();
  }

  @Override
  public ResourceManager getResourceManager() {
    // Shared with the view injectors and the view model configuration manager.
    return provideResourceManagerProvider.get();
  }

  @Override
  public ThemeManager getThemeManager() {
    // Same ThemeManager that almost every injected view holds.
    return provideThemeManagerProvider.get();
  }

  @Override
  public ViewModelConfigurationManager getViewModelConfigurationManager() {
    // Uses the shared ResourceManager.
    return provideViewModelConfigurationManagerProvider.get();
  }

  @Override
  public CacheStore getCacheStore() {
    // The cache store is reachable only through this getter.
    return provideCacheStoreProvider.get();
  }

  @Override
  public ChatStore getChatStore() {
    // Same ChatStore the chat manager uses.
    return provideChatStoreProvider.get();
  }

  @Override
  public ContentStore getContentStore() {
    // The most widely shared instance in this component; see its assignment in initialize().
    return provideContentStoreProvider.get();
  }

  @Override
  public FeedbackStore getFeedbackStore() {
    return provideFeedbackStoreProvider.get();
  }

  @Override
  public FileStore getFileStore() {
    // Same FileStore the file download manager writes through.
    return provideFileStoreProvider.get();
  }

  @Override
  public MoreMenuConfig getMoreMenuConfig() {
    // Module-only configuration value, cached like the managers.
    return provideMoreMenuConfigProvider.get();
  }

  @Override
  public SettingStore getSettingStore() {
    // Same SettingStore held by the region entrance receiver and the custom notification service.
    return provideSettingStoreProvider.get();
  }

  @Override
  public TimedReviewStore getTimedReviewStore() {
    return provideTimedReviewStoreProvider.get();
  }

  @Override
  public TimedSurveyStore getTimedSurveyStore() {
    return provideTimedSurveyStoreProvider.get();
  }

  @Override
  public com.obverel.juice.model.Application getApplication() {
    // Returns the juice model Application, shared with the WordPress content manager.
    return provideApplicationProvider.get();
  }

  @Override
  public CustomerStore getCustomerStore() {
    // Shared by the region receiver and the audio, booking, social, order and season managers.
    return provideCustomerStoreProvider.get();
  }

  @Override
  public CustomerWebService getCustomerWebService() {
    // Only this getter reads the customer web service provider.
    return provideCustomerWebServiceProvider.get();
  }

  @Override
  public Class<? extends JobService> getCustomNotificationService() {
    // Returns a Class, not a running service; repeated calls yield the same Class value.
    return getCustomNotificationServiceProvider.get();
  }

  @Override
  public RegionTransitionManager getRegionTransitionManager() {
    // Module-only and cached, with no other reader in this class.
    return provideRegionTransitionManagerProvider.get();
  }

  @Override
  public LocationStore getLocationStore() {
    // Same LocationStore given to both the region entrance and the boot monitoring receivers.
    return provideLocationStoreProvider.get();
  }

  @Override
  public Class<? extends SeasonAlarmReceiver> getSeasonAlarmReceiver() {
    // The bound is the juice SeasonAlarmReceiver, not the showtime receiver accepted by the inject
    // overload above.
    return provideSeasonAlarmReceiverProvider.get();
  }

  @Override
  public SeasonStore getSeasonStore() {
    // Same SeasonStore the season manager holds; it depends on the shared content store.
    return provideSeasonStoreProvider.get();
  }

  /**
   * Holds the single ApplicationModule. A builder can be reused: each build() makes an independent
   * component with its own cached instances, while all of them share the one module object.
   */
  public static final class Builder {
    /**
     * Null until applicationModule(...) succeeds; build() refuses to continue while it is null.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Returns the interface type, so callers see only ApplicationComponent's methods.
     */
    public ApplicationComponent build() {
      // A module that was never supplied is caught here, since the setter can only reject an
      // explicit null.
      if (applicationModule == null) {
        // The message carries the module's canonical class name, for example
        // "com.obverel.showtime.app.ApplicationModule must be set".
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // initialize() reads the module once for each factory, so calling applicationModule(...) on
      // this builder afterwards does not change a component that has already been built.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Returns this builder so calls can be chained; a second call replaces the module for later
     * builds.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException before the assignment, so a null argument leaves
      // any previously set module in place.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
