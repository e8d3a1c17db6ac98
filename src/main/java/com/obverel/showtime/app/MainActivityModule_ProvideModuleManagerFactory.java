/*
 * Supplies a ModuleManager through Dagger's Factory interface. It takes the same 26 builder
 * providers, in the same order, as the component finder factory, and passes their current values
 * to the module's provideModuleManager method. Construction only records the module and providers,
 * and every get() call repeats the whole lookup and module call, because no result is stored here.
 * The module's result is checked for null before it is returned.
 */
package com.obverel.showtime.app;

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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Factory implementation it acts as a Provider of ModuleManager for the rest of the graph.
 * Its final fields are fixed at construction, so all later get() calls use the same module and
 * providers.
 */
public final class MainActivityModule_ProvideModuleManagerFactory implements Factory<ModuleManager> {
  /**
   * The module that builds the ModuleManager. It is used only inside get(), so a missing module is
   * discovered there and not at construction time.
   */
  private final MainActivityModule module;

  /**
   * The first of 26 builder providers. The declaration order of these fields matches both the
   * constructor's parameter order and the argument order of provideModuleManager, so a newly added
   * builder needs the same slot in all of them.
   */
  private final Provider<AdvertisingBuilder> advertisingBuilderProvider;

  private final Provider<AudioPlayerBuilder> audioPlayerBuilderProvider;

  private final Provider<CalendarListBuilder> calendarListBuilderProvider;

  private final Provider<CardDetailBuilder> cardDetailBuilderProvider;

  private final Provider<CardListBuilder> cardListBuilderProvider;

  private final Provider<ChatBuilder> chatBuilderProvider;

  private final Provider<CompanyListBuilder> companyListBuilderProvider;

  private final Provider<ContentDownloadPopUpBuilder> contentDownloadPopUpBuilderProvider;

  private final Provider<InAppDisclosurePopUpBuilder> inAppDisclosurePopUpBuilderProvider;

  private final Provider<InTheatreListBuilder> inTheatreListBuilderProvider;

  private final Provider<ListMapBuilder> listMapBuilderProvider;

  private final Provider<MainMenuBuilder> mainMenuBuilderProvider;

  private final Provider<MoreMenuItemListBuilder> moreMenuItemListBuilderProvider;

  private final Provider<NewsListBuilder> newsListBuilderProvider;

  private final Provider<PanelCalendarDetailBuilder> panelCalendarDetailBuilderProvider;

  /**
   * Despite its name, this field holds a Provider of PushPopUpBuilder. Its value is the sixteenth
   * builder argument to provideModuleManager, after the panel calendar detail builder and before
   * the purchase web builder.
   */
  private final Provider<PushPopUpBuilder> popUpBuilderProvider;

  private final Provider<PurchaseWebBuilder> purchaseWebBuilderProvider;

  private final Provider<RecentListBuilder> recentListBuilderProvider;

  private final Provider<ReviewBuilder> reviewBuilderProvider;

  private final Provider<SeasonBuilder> seasonBuilderProvider;

  private final Provider<SurveyBuilder> surveyBuilderProvider;

  private final Provider<TimedActionBuilder> timedActionBuilderProvider;

  private final Provider<TosPopUpBuilder> tosPopUpBuilderProvider;

  private final Provider<TourDetailBuilder> tourDetailBuilderProvider;

  private final Provider<TourListBuilder> tourListBuilderProvider;

  private final Provider<WishListBuilder> wishListBuilderProvider;

  /**
   * Accepts the module and the 26 providers in one fixed order shared with create(). Nothing is
   * called and nothing is checked at this point, so creating the factory is cheap even if get() is
   * never used.
   */
  public MainActivityModule_ProvideModuleManagerFactory(MainActivityModule module,
      Provider<AdvertisingBuilder> advertisingBuilderProvider,
      Provider<AudioPlayerBuilder> audioPlayerBuilderProvider,
      Provider<CalendarListBuilder> calendarListBuilderProvider,
      Provider<CardDetailBuilder> cardDetailBuilderProvider,
      Provider<CardListBuilder> cardListBuilderProvider,
      Provider<ChatBuilder> chatBuilderProvider,
      Provider<CompanyListBuilder> companyListBuilderProvider,
      Provider<ContentDownloadPopUpBuilder> contentDownloadPopUpBuilderProvider,
      Provider<InAppDisclosurePopUpBuilder> inAppDisclosurePopUpBuilderProvider,
      Provider<InTheatreListBuilder> inTheatreListBuilderProvider,
      Provider<ListMapBuilder> listMapBuilderProvider,
      Provider<MainMenuBuilder> mainMenuBuilderProvider,
      Provider<MoreMenuItemListBuilder> moreMenuItemListBuilderProvider,
      Provider<NewsListBuilder> newsListBuilderProvider,
      Provider<PanelCalendarDetailBuilder> panelCalendarDetailBuilderProvider,
      Provider<PushPopUpBuilder> popUpBuilderProvider,
      Provider<PurchaseWebBuilder> purchaseWebBuilderProvider,
      Provider<RecentListBuilder> recentListBuilderProvider,
      Provider<ReviewBuilder> reviewBuilderProvider,
      Provider<SeasonBuilder> seasonBuilderProvider,
      Provider<SurveyBuilder> surveyBuilderProvider,
      Provider<TimedActionBuilder> timedActionBuilderProvider,
      Provider<TosPopUpBuilder> tosPopUpBuilderProvider,
      Provider<TourDetailBuilder> tourDetailBuilderProvider,
      Provider<TourListBuilder> tourListBuilderProvider,
      Provider<WishListBuilder> wishListBuilderProvider) {
    // These are direct reference copies. A null passed in is kept as is and fails only when get()
    // dereferences it.
    this.module = module;
    this.advertisingBuilderProvider = advertisingBuilderProvider;
    this.audioPlayerBuilderProvider = audioPlayerBuilderProvider;
    this.calendarListBuilderProvider = calendarListBuilderProvider;
    this.cardDetailBuilderProvider = cardDetailBuilderProvider;
    this.cardListBuilderProvider = cardListBuilderProvider;
    this.chatBuilderProvider = chatBuilderProvider;
    this.companyListBuilderProvider = companyListBuilderProvider;
    this.contentDownloadPopUpBuilderProvider = contentDownloadPopUpBuilderProvider;
    this.inAppDisclosurePopUpBuilderProvider = inAppDisclosurePopUpBuilderProvider;
    this.inTheatreListBuilderProvider = inTheatreListBuilderProvider;
    this.listMapBuilderProvider = listMapBuilderProvider;
    this.mainMenuBuilderProvider = mainMenuBuilderProvider;
    this.moreMenuItemListBuilderProvider = moreMenuItemListBuilderProvider;
    this.newsListBuilderProvider = newsListBuilderProvider;
    this.panelCalendarDetailBuilderProvider = panelCalendarDetailBuilderProvider;
    this.popUpBuilderProvider = popUpBuilderProvider;
    this.purchaseWebBuilderProvider = purchaseWebBuilderProvider;
    this.recentListBuilderProvider = recentListBuilderProvider;
    this.reviewBuilderProvider = reviewBuilderProvider;
    this.seasonBuilderProvider = seasonBuilderProvider;
    this.surveyBuilderProvider = surveyBuilderProvider;
    this.timedActionBuilderProvider = timedActionBuilderProvider;
    this.tosPopUpBuilderProvider = tosPopUpBuilderProvider;
    this.tourDetailBuilderProvider = tourDetailBuilderProvider;
    this.tourListBuilderProvider = tourListBuilderProvider;
    this.wishListBuilderProvider = wishListBuilderProvider;
  }

  /**
   * Each call reads all 26 providers left to right, as Java evaluates arguments, then calls
   * provideModuleManager once with the results. An exception from any provider stops the sequence.
   * For instance, if the twelfth provider (main menu) throws, the more menu through wish list
   * providers and the module are skipped for that call.
   */
  @Override
  public ModuleManager get() {
      // If the module returns null, checkNotNull throws NullPointerException with the message
      // below. A non-null result is returned unchanged.
      return Preconditions.checkNotNull(
          module.provideModuleManager(advertisingBuilderProvider.get(), audioPlayerBuilderProvider.get(), calendarListBuilderProvider.get(), cardDetailBuilderProvider.get(), cardListBuilderProvider.get(), chatBuilderProvider.get(), companyListBuilderProvider.get(), contentDownloadPopUpBuilderProvider.get(), inAppDisclosurePopUpBuilderProvider.get(), inTheatreListBuilderProvider.get(), listMapBuilderProvider.get(), mainMenuBuilderProvider.get(), moreMenuItemListBuilderProvider.get(), newsListBuilderProvider.get(), panelCalendarDetailBuilderProvider.get(), popUpBuilderProvider.get(), purchaseWebBuilderProvider.get(), recentListBuilderProvider.get(), reviewBuilderProvider.get(), seasonBuilderProvider.get(), surveyBuilderProvider.get(), timedActionBuilderProvider.get(), tosPopUpBuilderProvider.get(), tourDetailBuilderProvider.get(), tourListBuilderProvider.get(), wishListBuilderProvider.get()), 
          "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static factory method that builds an instance and returns it as the Factory interface type.
   * It has the same 27 parameters in the same order as the constructor and does nothing else.
   */
  public static Factory<ModuleManager> create(MainActivityModule module,
      Provider<AdvertisingBuilder> advertisingBuilderProvider,
      Provider<AudioPlayerBuilder> audioPlayerBuilderProvider,
      Provider<CalendarListBuilder> calendarListBuilderProvider,
      Provider<CardDetailBuilder> cardDetailBuilderProvider,
      Provider<CardListBuilder> cardListBuilderProvider,
      Provider<ChatBuilder> chatBuilderProvider,
      Provider<CompanyListBuilder> companyListBuilderProvider,
      Provider<ContentDownloadPopUpBuilder> contentDownloadPopUpBuilderProvider,
      Provider<InAppDisclosurePopUpBuilder> inAppDisclosurePopUpBuilderProvider,
      Provider<InTheatreListBuilder> inTheatreListBuilderProvider,
      Provider<ListMapBuilder> listMapBuilderProvider,
      Provider<MainMenuBuilder> mainMenuBuilderProvider,
      Provider<MoreMenuItemListBuilder> moreMenuItemListBuilderProvider,
      Provider<NewsListBuilder> newsListBuilderProvider,
      Provider<PanelCalendarDetailBuilder> panelCalendarDetailBuilderProvider,
      Provider<PushPopUpBuilder> popUpBuilderProvider,
      Provider<PurchaseWebBuilder> purchaseWebBuilderProvider,
      Provider<RecentListBuilder> recentListBuilderProvider,
      Provider<ReviewBuilder> reviewBuilderProvider,
      Provider<SeasonBuilder> seasonBuilderProvider,
      Provider<SurveyBuilder> surveyBuilderProvider,
      Provider<TimedActionBuilder> timedActionBuilderProvider,
      Provider<TosPopUpBuilder> tosPopUpBuilderProvider,
      Provider<TourDetailBuilder> tourDetailBuilderProvider,
      Provider<TourListBuilder> tourListBuilderProvider,
      Provider<WishListBuilder> wishListBuilderProvider) {
    // The arguments are forwarded in exactly the constructor's order. Any reordering here must
    // match the constructor, or the type arguments of the providers would no longer line up with
    // their parameters.
    return new MainActivityModule_ProvideModuleManagerFactory(module, advertisingBuilderProvider, audioPlayerBuilderProvider, calendarListBuilderProvider, cardDetailBuilderProvider, cardListBuilderProvider, chatBuilderProvider, companyListBuilderProvider, contentDownloadPopUpBuilderProvider, inAppDisclosurePopUpBuilderProvider, inTheatreListBuilderProvider, listMapBuilderProvider, mainMenuBuilderProvider, moreMenuItemListBuilderProvider, newsListBuilderProvider, panelCalendarDetailBuilderProvider, popUpBuilderProvider, purchaseWebBuilderProvider, recentListBuilderProvider, reviewBuilderProvider, seasonBuilderProvider, surveyBuilderProvider, timedActionBuilderProvider, tosPopUpBuilderProvider, tourDetailBuilderProvider, tourListBuilderProvider, wishListBuilderProvider);
  }
}
