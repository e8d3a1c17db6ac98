/*
 * Turns requests to activate or deactivate app modules, and to show or hide their views, into
 * fragment transactions, and works out what a back press should do. A module is usually a
 * presenter fragment added without a container plus a view fragment placed in a container; both
 * are created by the injected builders and found again by tag. These fragments live in one of
 * three places: the activity's support fragment manager, the child manager of the fragment tagged
 * MainFragment.TAG, or the child managers of the user view and user presenter, which must already
 * exist before chat, season, wish list and in-theatre pieces are added. Most back stack entries
 * are named after a presenter or view tag, and the later pops, prefix scans and
 * performBackNavigation all rely on those names. getView and getPresenter hold the tag-to-manager
 * routing that the rest of the class uses for every lookup.
 */
package com.obverel.showtime.app.navigation;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.MainFragment;
import com.obverel.showtime.common.builder.CardListBuilder;
import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.di.PopUpModule;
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
import com.obverel.showtime.module.map.presenter.MapPresenter;
import com.obverel.showtime.module.map.presenter.MapPresenterImpl;
import com.obverel.showtime.module.map.view.MapView;
import com.obverel.showtime.module.map.view.MapViewImpl;
import com.obverel.showtime.module.moremenu.presenter.MoreMenuPresenter;
import com.obverel.showtime.module.moremenu.presenter.MoreMenuPresenterImpl;
import com.obverel.showtime.module.moremenu.view.MoreMenuView;
import com.obverel.showtime.module.moremenu.view.MoreMenuViewImpl;
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;
import com.obverel.showtime.module.newslist.builder.NewsListBuilder;
import com.obverel.showtime.module.panelcalendardetail.builder.PanelCalendarDetailBuilder;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenter;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptViewImpl;
import com.obverel.showtime.module.purchase.view.PurchaseView;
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
import com.obverel.showtime.vipercomponent.audioplayer.audioplayerview.AudioPlayerFullScreenViewImpl;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailGalleryView;
import com.obverel.showtime.vipercomponent.detail.CardDetailPresenter;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailGalleryView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailWebView;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginpresenter.LoginPresenterImpl;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.login.loginview.LoginViewImpl;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.popup.PopUpPresenter;
import com.obverel.showtime.vipercomponent.seats.SeatsBookingSummaryView;
import com.obverel.showtime.vipercomponent.seats.SeatsPlaceGroupListView;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.SeatsView;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.SeatsPresenterImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsBookingSummaryViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsPlaceGroupListViewImpl;
import com.obverel.showtime.vipercomponent.seats.seatsview.SeatsViewImpl;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userpresenter.UserPresenterImpl;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.vipercomponent.user.userview.UserViewImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements both the module lifecycle interface and the tag lookup interface. The lookup half
 * (getView, getPresenter) is also what the private helpers here use, so routing rules added there
 * affect removal, duplicate checks and back handling alike. It holds no state beyond the injected
 * builders and the activity's fragment manager, so every decision is read from the live fragment
 * managers and back stack.
 */
public class ModuleManagerImpl implements ModuleManager, ModuleComponentFinder {

    /**
     * Log tag, used when the map screen is popped during back navigation.
     */
    private static final String TAG = ModuleManagerImpl.class.getSimpleName();

    /**
     * One builder per module, each set once in the constructor. They create the view and presenter
     * fragments and supply the tags by which those fragments and their back stack entries are
     * found again. Several builders take an item id or a boolean variant, so one module can have
     * several tag pairs.
     */
    private AdvertisingBuilder mAdvertisingBuilder;
    private AudioPlayerBuilder mAudioPlayerBuilder;
    private CalendarListBuilder mCalendarListBuilder;
    private CardDetailBuilder mCardDetailBuilder;
    private CardListBuilder mCardListBuilder;
    private ChatBuilder mChatBuilder;
    private CompanyListBuilder mCompanyListBuilder;
    private ContentDownloadPopUpBuilder mContentDownloadPopUpBuilder;
    private InAppDisclosurePopUpBuilder mInAppDisclosurePopUpBuilder;
    private InTheatreListBuilder mInTheatreListBuilder;
    private ListMapBuilder mListMapBuilder;
    private MainMenuBuilder mMainMenuBuilder;
    private MoreMenuItemListBuilder mMoreMenuItemListBuilder;
    private NewsListBuilder mNewsListBuilder;
    private PanelCalendarDetailBuilder mPanelCalendarDetailBuilder;
    private PushPopUpBuilder mPushPopUpBuilder;
    private PurchaseWebBuilder mPurchaseWebBuilder;
    private RecentListBuilder mRecentListBuilder;
    private ReviewBuilder mReviewBuilder;
    private SeasonBuilder mSeasonBuilder;
    private SurveyBuilder mSurveyBuilder;
    private TimedActionBuilder mTimedActionBuilder;
    private TosPopUpBuilder mTosPopUpBuilder;
    private TourDetailBuilder mTourDetailBuilder;
    private TourListBuilder mTourListBuilder;
    private WishListBuilder mWishListBuilder;

    /**
     * The activity's support fragment manager, captured in the constructor. It owns the back stack
     * that every push and pop here works on; the child managers of the main fragment and the user
     * fragments are looked up from it on demand.
     */
    private FragmentManager mFragmentManager;

    /**
     * Only stores its arguments. The fragment manager is read from the activity at construction,
     * so this object must be created after the activity exists and stays tied to that activity
     * instance.
     */
    public ModuleManagerImpl(MainActivity activity, AdvertisingBuilder advertisingBuilder, AudioPlayerBuilder audioPlayerBuilder, CalendarListBuilder calendarListBuilder,
                             CardDetailBuilder cardDetailBuilder, CardListBuilder cardListBuilder, ChatBuilder chatBuilder, CompanyListBuilder companyListBuilder,
                             ContentDownloadPopUpBuilder contentDownloadPopUpBuilder, InAppDisclosurePopUpBuilder inAppDisclosurePopUpBuilder, InTheatreListBuilder inTheatreListBuilder,
                             ListMapBuilder listMapBuilder, MainMenuBuilder mainMenuBuilder,
                             MoreMenuItemListBuilder moreMenuItemListBuilder, NewsListBuilder newsListBuilder, PanelCalendarDetailBuilder panelCalendarDetailBuilder, PushPopUpBuilder pushPopUpBuilder, PurchaseWebBuilder purchaseWebBuilder,
                             RecentListBuilder recentListBuilder, ReviewBuilder reviewBuilder, SeasonBuilder seasonBuilder, SurveyBuilder surveyBuilder,
                             TimedActionBuilder timedActionBuilder, TosPopUpBuilder tosPopUpBuilder, TourDetailBuilder tourDetailBuilder,
                             TourListBuilder tourListBuilder, WishListBuilder wishListBuilder) {
        mFragmentManager = activity.getSupportFragmentManager();
        mAdvertisingBuilder = advertisingBuilder;
        mAudioPlayerBuilder = audioPlayerBuilder;
        mCardDetailBuilder = cardDetailBuilder;
        mPanelCalendarDetailBuilder = panelCalendarDetailBuilder;
        mCompanyListBuilder = companyListBuilder;
        mContentDownloadPopUpBuilder = contentDownloadPopUpBuilder;
        mCalendarListBuilder = calendarListBuilder;
        mChatBuilder = chatBuilder;
        mListMapBuilder = listMapBuilder;
        mMainMenuBuilder = mainMenuBuilder;
        mMoreMenuItemListBuilder = moreMenuItemListBuilder;
        mRecentListBuilder = recentListBuilder;
        mCardListBuilder = cardListBuilder;
        mSurveyBuilder = surveyBuilder;
        mWishListBuilder = wishListBuilder;
        mInAppDisclosurePopUpBuilder = inAppDisclosurePopUpBuilder;
        mInTheatreListBuilder = inTheatreListBuilder;
        mNewsListBuilder = newsListBuilder;
        mPurchaseWebBuilder = purchaseWebBuilder;
        mReviewBuilder = reviewBuilder;
        mSeasonBuilder = seasonBuilder;
        mTimedActionBuilder = timedActionBuilder;
        mTosPopUpBuilder = tosPopUpBuilder;
        mTourDetailBuilder = tourDetailBuilder;
        mTourListBuilder = tourListBuilder;
        mPushPopUpBuilder = pushPopUpBuilder;
    }

    /**
     * Splits one parameter bundle into separate view and presenter bundles. Each starts as a fresh
     * Bundle filled with putAll, so keys that the activate methods later write into the presenter
     * bundle, such as moduleType or cardListType, reach neither the view bundle nor the caller's
     * bundle.
     */
    @Override
    public void activateModule(Module module, ViewAnimation animation, Bundle params) {
        Bundle viewParams = new Bundle();
        Bundle presenterParams = new Bundle();
        viewParams.putAll(params);
        presenterParams.putAll(params);

        activateModule(module, animation, viewParams, presenterParams);
    }

    @Override
    public void activateModule(Module module, ViewAnimation animation, Bundle viewParameters, Bundle presenterParameters) {
        // Dispatches on the module; modules with no case here, such as PURCHASE and
        // REVIEW_FROM_TIMED_ACTION, are ignored. Most handlers read only presenterParameters; the
        // list, list map modal, map, more menu list, purchase web and review handlers also pass
        // viewParameters on.
        switch (module) {
            case ADVERTISING:
                activateAdvertisingModule();
                break;
            case AUDIO_PLAYER:
                activateAudioPlayerModule(presenterParameters);
                break;
            case CARD_DETAIL:
                // Both card detail variants share one code path; the panel variant only swaps in
                // the panel builder, which is accepted here as a CardDetailBuilder.
                activateCardDetailModule(mCardDetailBuilder, animation, presenterParameters);
                break;
            case PANEL_CARD_DETAIL:
                activateCardDetailModule(mPanelCalendarDetailBuilder, animation, presenterParameters);
                break;
            case CONTENT_DOWNLOAD_POPUP:
                activateContentDownloadPopUpModule(presenterParameters, animation);
                break;
            case CHAT:
                activateChatModule(presenterParameters);
                break;
            case IN_APP_DISCLOSURE_POPUP:
                activateInAppDisclosurePopUpModule(presenterParameters, animation);
                break;
            case IN_THEATRE_LIST:
                activateInTheatreList(presenterParameters);
                break;
            case LIST_MAP:
                // LIST_MAP replaces the embedded content area inside the main fragment, while
                // LIST_MAP_MODAL pushes a separate instance over the main container; they use the
                // builder's false and true tag variants so the two can coexist.
                activateListMapModule(presenterParameters);
                break;
            case LIST_MAP_MODAL:
                activateListMapModalModule(viewParameters, presenterParameters, animation);
                break;
            case LOGIN:
                activateLoginModule(animation);
                break;
            case MAP:
                // MAP and MAP_FOR_PURCHASE differ only in the last flag: the purchase variant
                // leaves the current screen visible underneath the map.
                activateMapModule(viewParameters, presenterParameters, animation, false);
                break;
            case MAP_FOR_PURCHASE:
                activateMapModule(viewParameters, presenterParameters, animation, true);
                break;
            case MAIN_MENU:
                activateMainMenuModule();
                break;
            case MORE_MENU:
                activateMoreMenuModule();
                break;
            case MORE_MENU_LIST:
                activateMoreMenuItemListModule(viewParameters, presenterParameters, animation);
                break;
            case PUSH_POPUP:
                activatePushPopUpModule(presenterParameters, animation);
                break;
            case PURCHASE_WEB:
                activatePurchaseWebModule(animation, viewParameters, presenterParameters);
                break;
            case REVIEW:
                activateReviewModule(animation, viewParameters, presenterParameters);
                break;
            case SEASON:
                activateSeasonModule();
                break;
            case SEATS:
                activateSeatsModule(animation, presenterParameters);
                break;
            case SURVEY:
                activateSurveyModule(animation);
                break;
            case TIMED_REVIEW:
                // Both timed modules share one handler and differ only by the TimedAction type,
                // which selects the builder's tags and fragments.
                activateTimedActionModule(TimedAction.Type.REVIEW, animation);
                break;
            case TIMED_SURVEY:
                activateTimedActionModule(TimedAction.Type.SURVEY, animation);
                break;
            case TOS_POPUP:
                activateTosPopUpModule(presenterParameters, animation);
                break;
            case TOUR_DETAIL:
                activateTourDetailModule(mTourDetailBuilder, animation, presenterParameters);
                break;
            case USER:
                activateUserModule(animation, presenterParameters);
                break;
            case USER_FOR_PURCHASE:
                activateUserModuleForPurchase(animation, presenterParameters);
                break;
            case WISH_LIST:
                activateWishList(presenterParameters);
                break;
            // All of these list modules go through one handler, which picks the builder from the
            // cardListType stored in the presenter bundle rather than from the module value, so
            // the caller must set that key.
            case CALENDAR_LIST:
            case COMPANY_LIST:
            case NEWS_LIST:
            case SHOW_LIST:
            case RECENT_LIST:
            case TOUR_LIST:
                activateListModule(viewParameters, presenterParameters);
                break;
        }

    }

    /**
     * Reverses activation. Modules pushed on the back stack are removed by popping the entry named
     * with their tag, which also pops every entry above it; modules kept outside the back stack
     * are removed with explicit transactions. Modules with empty cases, such as CARD_DETAIL or
     * WISH_LIST, are left in place by this method.
     */
    @Override
    public void deactivateModule(Module module, boolean instant) {
        switch (module) {
            case ADVERTISING:
                deactivateAdvertisingModule();
                break;
            case AUDIO_PLAYER:
                deactivateAudioPlayerModule();
                break;
            case CARD_DETAIL:
                break;
            case CONTENT_DOWNLOAD_POPUP:
                deactivateContentDownloadPopUpModule();
                break;
            case CHAT:
                deactivateChatModule();
                break;
            case IN_APP_DISCLOSURE_POPUP:
                deactivateInAppDisclosurePopUpModule();
                break;
            case IN_THEATRE_LIST:
                break;
            case LIST_MAP:
                break;
            case LIST_MAP_MODAL:
                // Uses the true variant, the same name activateListMapModalModule gave its back
                // stack entry; the embedded false variant is never put on the back stack.
                popFromBackStack(mListMapBuilder.getPresenterTag(true));
                break;
            case LOGIN:
                // instant is only honoured for login, the timed modules and the review modules,
                // where it turns off a view's exit animation before the pop.
                removeLoginModule(instant);
                break;
            case MAP:
                popFromBackStack(MapPresenter.TAG);
                break;
            case MAP_FOR_PURCHASE:
                break;
            case PURCHASE:
                popFromBackStack(PurchasePresenter.TAG);
                break;
            case PURCHASE_WEB:
                popFromBackStack(mPurchaseWebBuilder.getPresenterTag());
                break;
            case TIMED_REVIEW:
                deactivateTimedAction(TimedAction.Type.REVIEW, instant);
                break;
            case PANEL_CARD_DETAIL:
                break;
            case PUSH_POPUP:
                deactivatePushPopUpModule();
                break;
            case SEASON:
                deactivateSeasonModule();
                break;
            case SEATS:
                popFromBackStack(SeatsPresenter.TAG);
                break;
            case SURVEY:
                popFromBackStack(mSurveyBuilder.getPresenterTag());
                break;
            case TIMED_SURVEY:
                deactivateTimedAction(TimedAction.Type.SURVEY, instant);
                break;
            case TOS_POPUP:
                // The TOS popup entry was pushed under createPresenterTag(), so the same call
                // yields the name to pop.
                popFromBackStack(mTosPopUpBuilder.createPresenterTag());
                break;
            case TOUR_DETAIL:
                break;
            case USER:
                popFromBackStack(UserPresenter.TAG);
                break;
            case USER_FOR_PURCHASE:
                break;
            case MORE_MENU:
            case MORE_MENU_LIST:
            case WISH_LIST:
                break;
            case MAIN_MENU:
                break;
            // Any other unlisted Module that reaches here does nothing, since only the two
            // review modules below are acted on.
            default:
                if (module == Module.REVIEW) {
                    // false selects the builder's non-timed tag set, matching a review opened in
                    // the main container; REVIEW_FROM_TIMED_ACTION passes true for the modal set.
                    removeReviewModule(false, instant);
                } else if (module == Module.REVIEW_FROM_TIMED_ACTION) {
                    removeReviewModule(true, instant);
                }
                break;
        }

    }

    /**
     * Removes every instance of one kind of module at once. All three detail kinds map to the same
     * card detail removal, which only matches entries whose names start with CardDetailPresenter;
     * push popups are the only other kind handled, and any other module is ignored.
     */
    @Override
    public void deactivateAllModulesByExample(Module moduleExample, boolean instant) {
        switch (moduleExample) {
            case CARD_DETAIL:
            case PANEL_CARD_DETAIL:
            case TOUR_DETAIL:
                removeAllCardDetailModules(instant);
                break;
            case PUSH_POPUP:
                removeAllPushPopUpModules(instant);
                break;
            default:
                break;
        }
    }

    // -- Activate - deactivate

    private void activateAdvertisingModule() {
        // Null when no fragment tagged MainFragment.TAG exists yet, in which case the banner
        // module is not created at all.
        FragmentManager mainFragmentChildFragmentManager = getMainFragmentChildFragmentManager();
        if (mainFragmentChildFragmentManager == null) {
            return;
        }

        // View and presenter go into the main fragment's child manager in one transaction and stay
        // off the back stack, so back presses never remove them; deactivateAdvertisingModule
        // removes them by tag instead.
        mainFragmentChildFragmentManager.beginTransaction()
                .add(R.id.advertising_container, mAdvertisingBuilder.createView(), mAdvertisingBuilder.getViewTag())
                .add(mAdvertisingBuilder.createPresenter(), mAdvertisingBuilder.getPresenterTag())
                .commit();
    }

    /**
     * Reads both ids with getInt, so a missing key gives 0. The presenter is added to the
     * activity's manager outside the back stack, then the full screen view is pushed bottom-up
     * into the modal container, hiding the current main screen; the animation passed to
     * activateModule is not used on this path.
     */
    private void activateAudioPlayerModule(Bundle params) {
        int modelId = params.getInt("modelId");
        int audioId = params.getInt("audioId");

        mFragmentManager.beginTransaction().add(mAudioPlayerBuilder.createPresenter(modelId, audioId), mAudioPlayerBuilder.getPresenterTag()).commit();

        showModuleView(ModuleView.AUDIO_PLAYER_FULL_SCREEN, ViewAnimation.BOTTOM_UP, params);
    }

    /**
     * Removes whichever of the banner's view and presenter are still present. getView and
     * getPresenter route the advertising tags to the main fragment's child manager, the same
     * manager this transaction runs on. An empty transaction is committed when neither is found.
     */
    private void deactivateAdvertisingModule() {
        FragmentManager mainFragmentChildFragmentManager = getMainFragmentChildFragmentManager();
        if (mainFragmentChildFragmentManager == null) {
            return;
        }

        FragmentTransaction ft = mainFragmentChildFragmentManager.beginTransaction();
        Fragment view = getView(mAdvertisingBuilder.getViewTag());
        if (view != null) {
            ft.remove(view);
        }
        Fragment presenter = getPresenter(mAdvertisingBuilder.getPresenterTag());
        if (presenter != null) {
            ft.remove(presenter);
        }
        ft.commit();
    }

    private void deactivateAudioPlayerModule() {

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The small player view is found by container id rather than by tag, so whatever fragment
        // currently sits in audio_container is removed. The full screen view, which has its own
        // back stack entry, is left to hideModuleView.
        Fragment audioView = mFragmentManager.findFragmentById(R.id.audio_container);
        if (audioView != null) {
            ft.remove(audioView);
        }

        Fragment presenter = getPresenter(mAudioPlayerBuilder.getPresenterTag());
        if (presenter != null) {
            ft.remove(presenter);
        }

        ft.commit();
    }


    /**
     * Pushes a list screen for one more-menu item. itemId (0 when missing) selects both tags, so
     * each item gets its own presenter and view pair; the entry is named with the presenter tag,
     * and popping it brings the hidden screen back.
     */
    private void activateMoreMenuItemListModule(Bundle viewParameters, Bundle params, ViewAnimation animation) {
        int itemId = params.getInt("itemId");
        String viewTag = mMoreMenuItemListBuilder.getViewTag(itemId);
        String presenterTag = mMoreMenuItemListBuilder.getPresenterTag(itemId);

        // create view/presenter pair fragments
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);

        // The list type is written into params, the presenter bundle, before the presenter is
        // built; the view bundle does not carry it.
        params.putSerializable("cardListType", CardList.Type.MORE_MENU_LIST);

        // Presenter add, hide and view add share one transaction and one back stack record, so a
        // single pop removes both fragments and shows the hidden screen again.
        ft.add(mMoreMenuItemListBuilder.createPresenter(viewTag, presenterTag, params), presenterTag)
                .hide(currentFragment)
                .add(R.id.main_fragment_container, mMoreMenuItemListBuilder.createView(viewTag, presenterTag, viewParameters), viewTag)
                .addToBackStack(presenterTag)
                .commit();
    }

    /**
     * popUpModelId may be absent, giving null, and is passed straight to the tag builders. Each
     * push popup is pushed under its own presenter tag, so several can be stacked;
     * deactivatePushPopUpModule and removeAllPushPopUpModules find them again by the
     * PushPopUpPresenter prefix of the entry name.
     */
    private void activatePushPopUpModule(Bundle params, ViewAnimation animation) {

        String popUpModelId = params.getString("popUpModelId", null);
        String viewTag = mPushPopUpBuilder.createViewTag(popUpModelId);
        String presenterTag = mPushPopUpBuilder.createPresenterTag(popUpModelId);

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        // The popup type goes into the presenter bundle before that bundle is handed to
        // createPresenter.
        params.putSerializable("moduleType", PopUpModule.Type.PUSH);
        // The presenter is a fragment with no container; its view goes into modal_container, so
        // the current main screen is neither hidden nor replaced.
        ft.add(mPushPopUpBuilder.createPresenter(viewTag, presenterTag, params), presenterTag);
        ft.add(R.id.modal_container, mPushPopUpBuilder.createView(viewTag, presenterTag), viewTag);

        ft.addToBackStack(presenterTag);
        ft.commit();

    }


    /**
     * Same modal push as the push popup, but the builder's tags take no id, so there is a single
     * tag pair for this popup.
     */
    private void activateInAppDisclosurePopUpModule(Bundle params, ViewAnimation animation) {
        String viewTag = mInAppDisclosurePopUpBuilder.createViewTag();
        String presenterTag = mInAppDisclosurePopUpBuilder.createPresenterTag();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        params.putSerializable("moduleType", PopUpModule.Type.IN_APP_DISCLOSURE);
        ft.add(mInAppDisclosurePopUpBuilder.createPresenter(viewTag, presenterTag, params), presenterTag);
        ft.add(R.id.modal_container, mInAppDisclosurePopUpBuilder.createView(viewTag, presenterTag), viewTag);

        ft.addToBackStack(presenterTag);
        ft.commit();
    }

    private void deactivateInAppDisclosurePopUpModule() {
        // Nothing to do when the back stack is empty.
        int modulesCount = mFragmentManager.getBackStackEntryCount();
        if (modulesCount <= 0) {
            return;
        }

        // Scans from the top entry down and pops only the first one whose name starts with the
        // disclosure prefix. The pop is inclusive, so entries stacked above it go too: with
        // entries [A, InAppDisclosurePopUpPresenter, B], both the popup and B are popped and only
        // A remains.
        for (int i = modulesCount - 1; i >= 0; i--) {
            String tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (!TextUtils.isEmpty(tag) && tag.startsWith("InAppDisclosurePopUpPresenter")) {
                // popBackStackImmediate runs the pop synchronously, so the back stack is already
                // updated when this method returns; the break stops after that single pop.
                mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }
    }

    /**
     * Same modal popup push as the disclosure popup, with the CONTENT_DOWNLOAD type written into
     * the presenter bundle.
     */
    private void activateContentDownloadPopUpModule(Bundle params, ViewAnimation animation) {
        String viewTag = mContentDownloadPopUpBuilder.createViewTag();
        String presenterTag = mContentDownloadPopUpBuilder.createPresenterTag();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        params.putSerializable("moduleType", PopUpModule.Type.CONTENT_DOWNLOAD);
        ft.add(mContentDownloadPopUpBuilder.createPresenter(viewTag, presenterTag, params), presenterTag);
        ft.add(R.id.modal_container, mContentDownloadPopUpBuilder.createView(viewTag, presenterTag), viewTag);

        ft.addToBackStack(presenterTag);
        ft.commit();

    }

    /**
     * Pops the topmost entry whose name starts with ContentDownloadPopUpBuilderPresenter, together
     * with everything above it, and does nothing when no entry matches.
     */
    private void deactivateContentDownloadPopUpModule() {
        int modulesCount = mFragmentManager.getBackStackEntryCount();
        if (modulesCount <= 0) {
            return;
        }

        for (int i = modulesCount - 1; i >= 0; i--) {
            String tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (!TextUtils.isEmpty(tag) && tag.startsWith("ContentDownloadPopUpBuilderPresenter")) {
                mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }
    }

    /**
     * Pops only the topmost push popup entry and anything above it; older push popups further down
     * stay. removeAllPushPopUpModules clears them all.
     */
    private void deactivatePushPopUpModule() {
        int modulesCount = mFragmentManager.getBackStackEntryCount();
        if (modulesCount <= 0) {
            return;
        }

        for (int i = modulesCount - 1; i >= 0; i--) {
            String tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (!TextUtils.isEmpty(tag) && tag.startsWith("PushPopUpPresenter")) {
                mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }

    }

    /**
     * Walks from the top down, popping each push popup entry. Each inclusive pop removes that
     * entry and everything above it, while lower indices stay valid because only higher entries
     * vanish. With [A, Push1, B, Push2]: i=3 pops Push2, i=2 sees B and skips it, i=1 pops Push1
     * and B with it, i=0 leaves A. An empty stack just skips the loop.
     */
    private void removeAllPushPopUpModules(boolean instant) {
        int modulesCount = mFragmentManager.getBackStackEntryCount();
        for (int i = modulesCount - 1; i >= 0; i--) {
            String tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (tag.startsWith("PushPopUpPresenter")) {
                // With instant, the presenter drops its view transition before its entry is
                // popped, so the popup leaves without animating; the cast expects any fragment
                // under this tag to be a PopUpPresenter.
                PopUpPresenter presenter = (PopUpPresenter) getPresenter(tag);
                if (presenter != null && instant) {
                    presenter.disableViewTransition();
                }
                mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Unlike the other popups, the TOS builder creates its view without tags and its presenter
     * from the bundle alone, and no moduleType is written.
     */
    private void activateTosPopUpModule(Bundle params, ViewAnimation animation) {
        String viewTag = mTosPopUpBuilder.createViewTag();
        String presenterTag = mTosPopUpBuilder.createPresenterTag();

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        ft.add(mTosPopUpBuilder.createPresenter(params), presenterTag);
        ft.add(R.id.modal_container, mTosPopUpBuilder.createView(), viewTag);

        ft.addToBackStack(presenterTag);
        ft.commit();
    }


    /**
     * Pushes a detail screen for the card in modelId. Normally nothing happens when the same card
     * is already on top, so a repeated tap opens nothing; a deep link or a non-empty favouriteId
     * bypasses that check and first clears the stacked card details. With top entry
     * CardDetailPresenter-12 and modelId 12, a plain call does nothing, while a deep-link call
     * pops the old page and pushes a fresh one.
     */
    private void activateCardDetailModule(CardDetailBuilder builder, ViewAnimation animation, Bundle params) {
        boolean fromDeepLink = params.getBoolean("fromDeepLink", false);
        // An absent favouriteId defaults to the empty string, so only a non-empty id counts as
        // coming from a favourite.
        boolean fromFavourite = !TextUtils.isEmpty(params.getString("favouriteId", ""));
        String cardId = params.getString("modelId", null);

        boolean canBeAdded = canCardDetailBeAdded(cardId);

        if (canBeAdded || fromDeepLink || fromFavourite) {
            String viewTag = builder.createViewTag(cardId);
            String presenterTag = builder.createPresenterTag(cardId);

            // close all other detail pages if comes from deepLink or a favourite
            if (fromDeepLink || fromFavourite) {
                // true makes each removed detail presenter skip its view transition, so the old
                // pages vanish without animating before the new one enters.
                removeAllCardDetailModules(true);
            }

            // Runs any commits still queued, so the lookup below sees the screen that is really in
            // main_fragment_container after the removals rather than a stale one.
            mFragmentManager.executePendingTransactions();

            // The visible main screen is hidden rather than removed, so popping this entry shows
            // it again.
            Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
            ft.add(builder.createPresenter(viewTag, presenterTag, params), presenterTag)
                    .hide(currentFragment)
                    .add(R.id.main_fragment_container, builder.createView(viewTag, presenterTag), viewTag)
                    .addToBackStack(presenterTag)
                    .commit();
        }
    }

    /**
     * Same flow as activateCardDetailModule with the tour builder. The duplicate check and the
     * deep-link cleanup both work on names starting with CardDetailPresenter, so a tour detail is
     * only treated as a duplicate, or cleared, when its builder's presenter tags begin that way.
     */
    private void activateTourDetailModule(TourDetailBuilder builder, ViewAnimation animation, Bundle params) {
        boolean fromDeepLink = params.getBoolean("fromDeepLink", false);
        boolean fromFavourite = !TextUtils.isEmpty(params.getString("favouriteId", ""));
        String cardId = params.getString("modelId", null);

        boolean canBeAdded = canCardDetailBeAdded(cardId);

        if (canBeAdded || fromDeepLink || fromFavourite) {
            String viewTag = builder.createViewTag(cardId);
            String presenterTag = builder.createPresenterTag(cardId);

            // close all other detail pages if comes from deepLink or a favourite
            if (fromDeepLink || fromFavourite) {
                removeAllCardDetailModules(true);
            }

            mFragmentManager.executePendingTransactions();
            Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
            ft.add(builder.createPresenter(viewTag, presenterTag, params), presenterTag)
                    .hide(currentFragment)
                    .add(R.id.main_fragment_container, builder.createView(viewTag, presenterTag), viewTag)
                    .addToBackStack(presenterTag)
                    .commit();
        }
    }

    /**
     * The result is false only for an empty id, or when the top back stack entry name starts with
     * "CardDetailPresenter-" plus this id, not followed by a letter or digit. For example, with a
     * top entry "CardDetailPresenter-12", the result is false for id "12" and true for id "1".
     * Entries deeper in the stack are not checked.
     */
    private boolean canCardDetailBeAdded(String cardId) {
        // An empty or null id is rejected, so a detail without modelId only opens through the
        // deep-link or favourite bypass.
        if (TextUtils.isEmpty(cardId)) {
            return false;
        }

        boolean ret = true;
        int count = mFragmentManager.getBackStackEntryCount();
        if (count != 0) {
            String lastFragmentName = mFragmentManager.getBackStackEntryAt(count - 1).getName();
            if (!TextUtils.isEmpty(lastFragmentName)) {
                String prefix = "CardDetailPresenter-" + cardId;
                if (lastFragmentName.startsWith(prefix) && (lastFragmentName.length() == prefix.length()
                        || !Character.isLetterOrDigit(lastFragmentName.charAt(prefix.length())))) {
                    ret = false;
                }
            }
        }

        return ret;
    }


    /**
     * The chat presenter is added inside the user presenter's child manager and kept off the back
     * stack, so a user module must already be active; getPresenter looks for the chat presenter
     * tag in that same child manager.
     */
    private void activateChatModule(Bundle params) {
        String presenterTag = mChatBuilder.getPresenterTag();
        Fragment parent = getPresenter(UserPresenter.TAG);

        FragmentTransaction cft = parent.getChildFragmentManager().beginTransaction();
        cft.add(mChatBuilder.createPresenter(params), presenterTag);
        cft.commit();
    }

    /**
     * Tears chat down in a fixed order: stop the detail polling, pop the detail screen, remove the
     * list view from the user view, remove the presenter from the user presenter, then ask the
     * user presenter to reload its content. If the user view is gone, the method stops right after
     * the pop, leaving the chat presenter in place and skipping the reload.
     */
    private void deactivateChatModule() {

        String chatDetailViewTag = mChatBuilder.getDetailViewTag();

        Fragment userPresenter = getPresenter(UserPresenter.TAG);
        FragmentManager userPresenterChildManager = userPresenter.getChildFragmentManager();

        // Searched directly in the user presenter's child manager, where activateChatModule put
        // it.
        Fragment chatPresenter = userPresenterChildManager.findFragmentByTag(mChatBuilder.getPresenterTag());
        if (chatPresenter != null) {
            ChatPresenter presenter = (ChatPresenter) chatPresenter;
            presenter.stopChatDetailPolling();
        }

        // The detail screen was pushed under its view tag by showChatDetailView; when that entry
        // is not on the stack the pop changes nothing.
        mFragmentManager.popBackStackImmediate(chatDetailViewTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Fragment userView = getView(UserView.TAG);
        if (userView == null) {
            return;
        }

        FragmentManager userViewChildManager = userView.getChildFragmentManager();
        FragmentTransaction ft = userViewChildManager.beginTransaction();

        // remove list
        Fragment chatList = userViewChildManager.findFragmentByTag(mChatBuilder.getListViewTag());
        if (chatList != null) {
            ft.remove(chatList);
        }
        ft.commit();

        // remove presenter
        ft = userPresenterChildManager.beginTransaction();
        if (chatPresenter != null) {
            ft.remove(chatPresenter);
        }
        ft.commit();

        ((ContentSupplier) userPresenter).loadContent();
    }


    /**
     * Clears card detail entries only when the top entry is one; if something else, such as a
     * popup, is on top, nothing is popped. Otherwise it walks down like removeAllPushPopUpModules,
     * popping each CardDetailPresenter entry inclusively. With [A, CardDetailPresenter-1,
     * CardDetailPresenter-2]: i=2 pops the top one, i=1 pops the other, leaving A.
     */
    private void removeAllCardDetailModules(boolean instant) {
        int modulesCount = mFragmentManager.getBackStackEntryCount();
        if (modulesCount == 0) {
            return;
        }

        String tag = mFragmentManager.getBackStackEntryAt(modulesCount - 1).getName();
        if (!tag.startsWith("CardDetailPresenter")) {
            return;
        }

        for (int i = modulesCount - 1; i >= 0; i--) {
            tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (tag.startsWith("CardDetailPresenter")) {
                // With instant set, each presenter drops its view transition before the pop; the
                // cast expects fragments under these names to be CardDetailPresenter instances.
                CardDetailPresenter presenter = (CardDetailPresenter) getPresenter(tag);
                if (presenter != null && instant) {
                    presenter.disableViewTransition();
                }
                mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }


    /**
     * Only the presenter is created here, in the user presenter's child manager and off the back
     * stack; its view is added later by showInTheatreListView, whose tags built from the same
     * itemId match this presenter's.
     */
    private void activateInTheatreList(Bundle params) {
        int element = params.getInt("itemId");

        String viewTag = mInTheatreListBuilder.getViewTag(element);
        String presenterTag = mInTheatreListBuilder.getPresenterTag(element);

        Fragment userPresenter = getPresenter(UserPresenter.TAG);

        FragmentTransaction ft = userPresenter.getChildFragmentManager().beginTransaction();
        ft.add(mInTheatreListBuilder.createPresenter(viewTag, presenterTag, params), presenterTag);
        ft.commit();
    }


    /**
     * Shows one list inside the main fragment's content area. listType comes from the cardListType
     * key and selects the builder; itemId (0 when missing) selects the tags. Every type but CARDS
     * is skipped when a presenter with this tag already exists, so selecting the same list twice
     * keeps the running one, while CARDS is always rebuilt.
     */
    private void activateListModule(Bundle viewParameters, Bundle params) {

        CardList.Type listType = (CardList.Type) params.getSerializable("cardListType");

        CardListBuilder builder = getCardListBuilder(listType);

        FragmentManager fm = getMainFragmentChildFragmentManager();


        int itemId = params.getInt("itemId");
        if ((listType != CardList.Type.CARDS) && getPresenter(builder.getPresenterTag(itemId)) != null) {
            return;
        }

        String viewTag = builder.getViewTag(itemId);
        String presenterTag = builder.getPresenterTag(itemId);

        FragmentTransaction ft = fm.beginTransaction();

        params.putSerializable("cardListType", listType);

        // The presenter joins the existing fragments while the view replaces whatever is in
        // content_container; neither goes on the back stack.
        ft.add(builder.createPresenter(viewTag, presenterTag, params), presenterTag)
                .replace(R.id.content_container, builder.createView(viewTag, presenterTag, viewParameters), viewTag)
                .commit();

        // replace only removes the old view from the container, so the previous list's headless
        // presenter stays until this cleanup. The new pair's tags are passed as exceptions, so the
        // prefix match never removes them.
        removeFragments(viewTag, presenterTag);
    }

    /**
     * Maps a list type to its builder; types without a case, such as MORE_MENU_LIST, leave the
     * result null.
     */
    private CardListBuilder getCardListBuilder(CardList.Type type) {
        CardListBuilder builder = null;
        switch (type) {
            case CALENDAR:
                builder = mCalendarListBuilder;
                break;
            case COMPANIES:
                builder = mCompanyListBuilder;
                break;
            case NEWS:
                builder = mNewsListBuilder;
                break;
            case RECENTS:
                builder = mRecentListBuilder;
                break;
            case TOUR:
                builder = mTourListBuilder;
                break;
            case CARDS:
                builder = mCardListBuilder;
                break;
        }
        return builder;
    }

    private void removeFragments(String viewTag, String presenterTag) {
        Set<String> validFragmentsTags = new HashSet<>();
        validFragmentsTags.add(viewTag);
        validFragmentsTags.add(presenterTag);
        removeFragments(validFragmentsTags);
    }

    /**
     * Removes from the main fragment's child manager every fragment whose tag starts with any
     * listed prefix, except those named in validFragmentsTags; fragments with empty tags are kept.
     * The prefixes cover the more menu, the embedded list map and the list builders' base tags, so
     * showing one of these content screens clears the others and their presenters. For example,
     * after a news list is shown, a fragment tagged with the more menu view tag is removed while
     * the news pair stays.
     */
    private void removeFragments(Set<String> validFragmentsTags) {
        String[] fragmentsToRemove = {MoreMenuView.TAG,
                MoreMenuPresenter.TAG,
                mNewsListBuilder.getBaseViewTag(),
                mNewsListBuilder.getBasePresenterTag(),
                mCompanyListBuilder.getBaseViewTag(),
                mCompanyListBuilder.getBasePresenterTag(),
                mCardListBuilder.getBaseViewTag(),
                mCardListBuilder.getBasePresenterTag(),
                mListMapBuilder.getViewTag(false),
                mListMapBuilder.getPresenterTag(false),
                mCalendarListBuilder.getBaseViewTag(),
                mCalendarListBuilder.getBasePresenterTag(),
                mRecentListBuilder.getBaseViewTag(),
                mRecentListBuilder.getBasePresenterTag(),
                mTourListBuilder.getBasePresenterTag()

        };

        FragmentManager fragmentManager = getMainFragmentChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // getFragments reflects only transactions already executed, so fragments from a
        // transaction committed just before this call are not in the list yet.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            String tag = fragment.getTag();
            for (String s : fragmentsToRemove) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                if (validFragmentsTags != null && validFragmentsTags.contains(tag)) {
                    continue;
                }
                if (tag.startsWith(s)) {
                    ft.remove(fragment);
                }
            }
        }
        ft.commit();
    }

    /**
     * Embedded list map: presenter and view go into the main fragment's child manager under the
     * false variant tags, with the view replacing content_container and no back stack entry,
     * followed by the same cleanup as the list modules.
     */
    private void activateListMapModule(Bundle params) {
        FragmentManager fm = getMainFragmentChildFragmentManager();

        String viewTag = mListMapBuilder.getViewTag(false);
        String presenterTag = mListMapBuilder.getPresenterTag(false);

        fm.beginTransaction()
                .add(mListMapBuilder.createPresenter(params), presenterTag)
                .replace(R.id.content_container, mListMapBuilder.createView(params), viewTag)
                .commit();

        removeFragments(viewTag, presenterTag);
    }

    /**
     * Modal list map: pushed in the activity's manager over main_fragment_container without hiding
     * the screen beneath, under the true variant tags, and removed by popping that entry from
     * deactivateModule or through the listener check in manageOnBackPressed.
     */
    private void activateListMapModalModule(Bundle viewParameters, Bundle params, ViewAnimation animation) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        ft.add(mListMapBuilder.createPresenter(params), mListMapBuilder.getPresenterTag(true));
        ft.add(R.id.main_fragment_container, mListMapBuilder.createView(viewParameters), mListMapBuilder.getViewTag(true));

        ft.addToBackStack(mListMapBuilder.getPresenterTag(true));
        ft.commit();
    }


    /**
     * Pushes the login screen over the current main screen, hiding it; the entry is named
     * LoginPresenter.TAG, which removeLoginModule and the back handling pop.
     */
    private void activateLoginModule(ViewAnimation animation) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
        ft.add(LoginPresenterImpl.newInstance(), LoginPresenter.TAG)
                .hide(currentFragment)
                .add(R.id.main_fragment_container, new LoginViewImpl(), LoginView.TAG)
                .addToBackStack(LoginPresenter.TAG)
                .commit();
    }

    /**
     * With instant, the login view's exit animation is disabled before the pop, so it disappears
     * at once; getView finds LoginView.TAG in the activity's manager.
     */
    private void removeLoginModule(boolean instant) {
        LoginView loginView = (LoginView) getView(LoginView.TAG);
        if (instant && loginView != null) {
            loginView.disableTransitionAnimation();
        }

        popFromBackStack(LoginPresenter.TAG);
    }


    /**
     * Like the advertising banner: view and presenter in the main fragment's child manager,
     * outside the back stack, and skipped when no main fragment exists.
     */
    private void activateMainMenuModule() {
        FragmentManager mainFragmentChildFragmentManager = getMainFragmentChildFragmentManager();
        if (mainFragmentChildFragmentManager == null) {
            return;
        }

        mainFragmentChildFragmentManager.beginTransaction()
                .add(R.id.main_menu_container, mMainMenuBuilder.createView(), mMainMenuBuilder.getViewTag())
                .add(mMainMenuBuilder.createPresenter(), mMainMenuBuilder.getPresenterTag())
                .commit();
    }

    /**
     * Pushes the map under MapPresenter.TAG. forPurchase keeps the current screen visible;
     * otherwise it is hidden and shown again when the entry is popped. Both variants use the same
     * tags, so deactivating MAP or a back press pops either one.
     */
    private void activateMapModule(Bundle viewParameters, Bundle params, ViewAnimation animation, boolean forPurchase) {

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
        ft.add(MapPresenterImpl.newInstance(params), MapPresenter.TAG);
        if (!forPurchase) {
            ft.hide(currentFragment);
        }
        ft.add(R.id.main_fragment_container, MapViewImpl.newInstance(viewParameters), MapView.TAG);
        ft.addToBackStack(MapPresenter.TAG);
        ft.commit();
    }

    /**
     * Adds the more menu to the content area only when its presenter is not found, so repeated
     * calls keep a single instance, then clears the other content screens from the main fragment's
     * child manager. It uses add rather than replace, so removing the previous content view is
     * left to removeFragments.
     */
    private void activateMoreMenuModule() {
        FragmentManager fragmentManager = getMainFragmentChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (getPresenter(MoreMenuPresenter.TAG) == null) {
            ft.add(R.id.content_container, new MoreMenuViewImpl(), MoreMenuView.TAG);
            ft.add(MoreMenuPresenterImpl.newInstance(), MoreMenuPresenter.TAG);
        }
        ft.commit();

        fragmentManager.beginTransaction().commit();

        removeFragments(MoreMenuView.TAG, MoreMenuPresenter.TAG);
    }


    /**
     * Pushes the purchase web page into main_fragment_container without hiding the current screen.
     * The entry is named with the presenter tag, which is why isModal lists the presenter tag and
     * performBackNavigation pops by it.
     */
    private void activatePurchaseWebModule(ViewAnimation animation, Bundle viewParameters, Bundle params) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        ft.add(R.id.main_fragment_container, mPurchaseWebBuilder.createView(viewParameters), mPurchaseWebBuilder.getViewTag());
        ft.add(mPurchaseWebBuilder.createPresenter(params), mPurchaseWebBuilder.getPresenterTag());

        ft.addToBackStack(mPurchaseWebBuilder.getPresenterTag());
        ft.commit();
    }


    /**
     * Pushes the profile screen under UserPresenter.TAG, hiding the current one. While active, its
     * view and presenter host the chat, season, wish list and in-theatre fragments in their child
     * managers, and popping this entry takes those children with it.
     */
    private void activateUserModule(ViewAnimation animation, Bundle params) {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        ft.add(UserPresenterImpl.newInstance(params), UserPresenter.TAG)
                .hide(currentFragment)
                .add(R.id.main_fragment_container, new UserViewImpl(), UserView.TAG)
                .addToBackStack(UserPresenter.TAG)
                .commit();
    }

    /**
     * Purchase variant of the profile: the presenter is paired with an UpdateProfileView instead
     * of the full user view, nothing is hidden, and the entry is named UpdateProfileView.TAG.
     * Popping that name, as hideModuleView(UPDATE_PROFILE) and the modal back handling do,
     * therefore also removes this presenter.
     */
    private void activateUserModuleForPurchase(ViewAnimation animation, Bundle params) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        ft.add(UserPresenterImpl.newInstance(params), UserPresenter.TAG);
        ft.add(R.id.main_fragment_container, new UpdateProfileView(), UpdateProfileView.TAG);
        ft.addToBackStack(UpdateProfileView.TAG);
        ft.commit();
    }


    private void activateSeatsModule(ViewAnimation animation, Bundle params) {
        // Only one seats flow at a time: if a seats presenter already exists, nothing is added.
        Fragment presenter = getPresenter(SeatsPresenter.TAG);
        if (presenter != null) {
            return;
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
        // The flow starts on the place group list; later seat views are pushed through
        // showModuleView. Popping SeatsPresenter.TAG removes this whole flow, including any views
        // pushed after it.
        ft.add(SeatsPresenterImpl.newInstance(params), SeatsPresenter.TAG)
                .hide(currentFragment)
                .add(R.id.main_fragment_container, new SeatsPlaceGroupListViewImpl(), SeatsPlaceGroupListView.TAG)
                .addToBackStack(SeatsPresenter.TAG)
                .commit();
    }

    /**
     * The caller supplies modulePresenterTag in the presenter bundle. It is used both to skip a
     * second review when a fragment with that tag exists and as the name of the back stack entry,
     * while the presenter's own fragment tag comes from the builder.
     */
    private void activateReviewModule(ViewAnimation animation, Bundle viewParameters, Bundle params) {

        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);

        Fragment existingPresenterFragment = mFragmentManager.findFragmentByTag(params.getString("modulePresenterTag"));
        if (existingPresenterFragment != null) {
            return;
        }


        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        // A missing appReviewFromTimedReview key counts as false, selecting the full-screen review
        // in the main container.
        boolean fromTimedReview = params.containsKey("appReviewFromTimedReview") && params.getBoolean("appReviewFromTimedReview");
        if (fromTimedReview) {
            // When coming from TimedReview - Modal
            ft.add(R.id.modal_container, mReviewBuilder.createReviewView(true, viewParameters), mReviewBuilder.getReviewViewTag(true));
        } else {
            // Non-modal path: the review view joins main_fragment_container and the current screen
            // is hidden until the entry is popped.
            ft.add(R.id.main_fragment_container, mReviewBuilder.createReviewView(false, viewParameters), mReviewBuilder.getReviewViewTag(false));
            ft.hide(currentFragment);
        }
        // The presenter tag variant follows the same flag, so removeReviewModule has to be called
        // with the matching value.
        ft.add(mReviewBuilder.createPresenter(fromTimedReview, params), mReviewBuilder.getPresenterTag(fromTimedReview));

        ft.addToBackStack(params.getString("modulePresenterTag"));
        ft.commit();
    }

    /**
     * Removes one variant of the review flow. Each of the three review views (main, negative,
     * positive) that still exists is popped by its own tag, optionally without animation; then the
     * presenter is removed with a plain transaction and the entry named by the presenter tag is
     * popped as well. Pops of names not on the stack change nothing, so this works whichever views
     * the flow reached.
     */
    private void removeReviewModule(boolean removeTimedReviewModal, boolean instant) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        String[] viewsTags = {
                mReviewBuilder.getReviewViewTag(removeTimedReviewModal),
                mReviewBuilder.getNegativeReviewViewTag(removeTimedReviewModal),
                mReviewBuilder.getPositiveReviewViewTag(removeTimedReviewModal)
        };

        for (String viewTag : viewsTags) {
            Fragment view = getView(viewTag);
            if (view != null) {
                // With instant, the view's exit animation is turned off first; the cast expects
                // each review view to implement TransitionAnimator.
                if (instant) {
                    ((TransitionAnimator) view).disableTransitionAnimation();
                }
                mFragmentManager.popBackStackImmediate(viewTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        String presenterTag = mReviewBuilder.getPresenterTag(removeTimedReviewModal);
        Fragment presenterFragment = getPresenter(presenterTag);
        if (presenterFragment != null) {
            ft.remove(presenterFragment);
        }

        ft.commit();

        // Remove back stack for presenter
        mFragmentManager.popBackStackImmediate(presenterTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * The season presenter lives in the user presenter's child manager, outside the back stack, so
     * the profile module must be active.
     */
    private void activateSeasonModule() {
        Fragment parent = getPresenter(UserPresenter.TAG);

        String presenterTag = mSeasonBuilder.getPresenterTag();

        FragmentTransaction cft = parent.getChildFragmentManager().beginTransaction();
        cft.add(mSeasonBuilder.createPresenter(), presenterTag);
        cft.commit();
    }

    /**
     * Only acts when both profile fragments are present. The list view and the presenter sit in
     * different child managers, so each needs its own transaction.
     */
    private void deactivateSeasonModule() {
        Fragment userView = getView(UserView.TAG);
        Fragment userPresenter = getPresenter(UserPresenter.TAG);

        if (userView != null && userPresenter != null) {
            FragmentManager presenterFragmentManager = userPresenter.getChildFragmentManager();
            FragmentManager viewFragmentManager = userView.getChildFragmentManager();

            FragmentTransaction viewFragmentTransaction = viewFragmentManager.beginTransaction();

            Fragment seasonListView = viewFragmentManager.findFragmentByTag(mSeasonBuilder.getListViewTag());
            if (seasonListView != null) {
                viewFragmentTransaction.remove(seasonListView);
            }
            viewFragmentTransaction.commit();


            Fragment seasonListPresenter = presenterFragmentManager.findFragmentByTag(mSeasonBuilder.getPresenterTag());
            FragmentTransaction ft = presenterFragmentManager.beginTransaction();
            if (seasonListPresenter != null) {
                ft.remove(seasonListPresenter);
            }
            ft.commit();
        }

    }


    /**
     * Survey presenter plus a modal view, pushed under the presenter tag; while it exists,
     * manageOnBackPressed hands back presses to it before any other screen.
     */
    private void activateSurveyModule(ViewAnimation animation) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        ft.add(mSurveyBuilder.createPresenter(), mSurveyBuilder.getPresenterTag());
        ft.add(R.id.modal_container, mSurveyBuilder.createView(), mSurveyBuilder.getViewTag());
        ft.addToBackStack(mSurveyBuilder.getPresenterTag());
        ft.commit();
    }

    /**
     * Adds a timed review or survey prompt unless its presenter or view already exists, so
     * repeated triggers show one prompt. Both go into the activity's manager, the view into
     * modal_container, pushed under the presenter tag.
     */
    private void activateTimedActionModule(TimedAction.Type type, ViewAnimation animation) {
        String presenterTag = mTimedActionBuilder.getPresenterTag(type);
        String viewTag = mTimedActionBuilder.getViewTag(type);

        Fragment presenter = mFragmentManager.findFragmentByTag(presenterTag);
        Fragment view = getView(viewTag);

        if (presenter != null || view != null) {
            return;
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getExitAnim());

        ft.add(mTimedActionBuilder.createPresenter(type), presenterTag);
        ft.add(R.id.modal_container, mTimedActionBuilder.createView(type), viewTag);

        ft.addToBackStack(presenterTag);
        ft.commit();
    }

    /**
     * instant disables the prompt view's exit animation before the entry for this type is popped,
     * together with anything above it.
     */
    private void deactivateTimedAction(TimedAction.Type type, boolean instant) {
        if (instant) {
            Fragment viewFragment = getView(mTimedActionBuilder.getViewTag(type));
            if (viewFragment != null) {
                ((TransitionAnimator) viewFragment).disableTransitionAnimation();
            }

        }

        mFragmentManager.popBackStackImmediate(mTimedActionBuilder.getPresenterTag(type), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * The wish list presenter goes into the user presenter's child manager; its view is added
     * later by showWishListView with tags from the same itemId.
     */
    private void activateWishList(Bundle params) {
        Fragment parent = getPresenter(UserPresenter.TAG);

        int itemId = params.getInt("itemId");
        String viewTag = mWishListBuilder.getViewTag(itemId);
        String presenterTag = mWishListBuilder.getPresenterTag(itemId);

        FragmentTransaction cft = parent.getChildFragmentManager().beginTransaction();
        cft.add(mWishListBuilder.createPresenter(viewTag, presenterTag, params), presenterTag);
        cft.commit();
    }

    // -- Show - hide

    @Override
    public void showModuleView(ModuleView moduleView, ViewAnimation animation, Bundle params) {
        // Shows a single view, usually by pushing it onto the back stack under its view tag into
        // main_fragment_container or modal_container; only AUDIO_PLAYER_FULL_SCREEN,
        // BOOKING_SUMMARY, PURCHASE_RECEIPT and SEATS hide the current main screen. ADVERTISING
        // only toggles the banner on the main fragment, AUDIO_PLAYER and the user related lists
        // are placed without a back stack entry, and PLACE_GROUP_LIST and PURCHASE do nothing.
        switch (moduleView){
            case ADVERTISING:
                // Ad
                MainFragment mainFragment = (MainFragment) mFragmentManager.findFragmentByTag(MainFragment.TAG);
                if (mainFragment != null) {
                    mainFragment.showAdvertisingBanner();
                }
                break;
            case ADVERTISING_PAGE:
                // Ad
                showModuleView(mAdvertisingBuilder.getWebViewTag(), mAdvertisingBuilder.createWebView(params), animation, false);
                break;
            case AUDIO_PLAYER:
                showAudioPlayerView();
                break;
            case AUDIO_PLAYER_FULL_SCREEN:
                Fragment audioPlayerFullScreenView = mAudioPlayerBuilder.createFullScreenView();
                // Pushed into the modal container with hideOld true, so the main screen stays
                // hidden until this entry is popped.
                showModuleView(AudioPlayerFullScreenViewImpl.TAG, audioPlayerFullScreenView, R.id.modal_container, animation, true);
                break;
            case BOOKING_SUMMARY:
                Fragment seatsBookingSummaryView = new SeatsBookingSummaryViewImpl();
                showModuleView(SeatsBookingSummaryView.TAG, seatsBookingSummaryView, animation, true);
                break;
            case CARD_DETAIL_GALLERY:
                CardDetailGalleryView cardDetailGalleryView = CardDetailGalleryView.newInstance(params);
                showModuleView(CardDetailGalleryView.TAG, cardDetailGalleryView, animation, false);
                break;
            case CARD_DETAIL_WEB_PAGE:
                CardDetailWebView cardDetailWebView = CardDetailWebView.newInstance(params);
                showModuleView(CardDetailWebView.TAG, cardDetailWebView, animation, false);
                break;
            case CHAT_LIST:
                showChatListView();
                break;
            case CHAT_DETAIL:
                showChatDetailView(animation);
                break;
            case CHAT_DETAIL_GALLERY:
                ChatDetailGalleryView chatDetailGalleryView = ChatDetailGalleryView.newInstance(params);
                showModuleView(ChatDetailGalleryView.TAG, chatDetailGalleryView, animation, false);
                break;
            case CROP_PICTURE:
                showCropPictureView(animation, params);
                break;
            case EMAIL_CONFIRMATION:
                Fragment emailConfirmationView = new EmailConfirmationView();
                showModuleView(EmailConfirmationView.TAG, emailConfirmationView, R.id.modal_container, animation, false);
                break;
            case IN_THEATRE_LIST:
                showInTheatreListView(params);
                break;
            case LIST_MAP_CHOICE:
                Fragment listMapChoice = mListMapBuilder.createChoiceView(params);
                // Uses the embedded (false) choice tag, the same one hideModuleView pops.
                showModuleView(mListMapBuilder.getChoiceViewTag(false), listMapChoice, animation, false);
                break;
            case PASSWORD_CHANGE:
                Fragment passwordChangeView = new PasswordChangeView();
                showModuleView(PasswordChangeView.TAG, passwordChangeView, R.id.modal_container, animation, false);
                break;
            case PLACE_GROUP_LIST:
                break;
            case PRIVACY_POLICY:
                Fragment privacyPolicyView = PrivacyPolicyView.newInstance(params);
                showModuleView(PrivacyPolicyView.TAG, privacyPolicyView, R.id.modal_container, animation, false);
                break;
            case PURCHASE:
                break;
            case PURCHASE_RECEIPT:
                Fragment purchaseReceiptView = new PurchaseReceiptViewImpl();
                // The receipt is pushed over a hidden main screen and popped by hideModuleView
                // under the same tag.
                showModuleView(PurchaseReceiptView.TAG, purchaseReceiptView, animation, true);
                break;
            case REGISTRATION:
                Fragment registrationView = new RegistrationView();
                showModuleView(RegistrationView.TAG, registrationView, R.id.modal_container, animation, false);
                break;
            case SEASON_CHOICE:
                Fragment seasonChoiceView = mSeasonBuilder.createChoiceView();
                showModuleView(mSeasonBuilder.getChoiceViewTag(), seasonChoiceView, animation, false);
                break;
            case SEASON_LIST:
                showSeasonListView();
                break;
            case SEATS:
                Fragment seatsView = new SeatsViewImpl();
                showModuleView(SeatsView.TAG, seatsView, animation, true);
                break;
            case UPDATE_PROFILE:
                Fragment updateProfileView = new UpdateProfileView();
                showModuleView(UpdateProfileView.TAG, updateProfileView, R.id.modal_container, animation, false);
                break;
            case CHOOSE_PICTURE:
                Fragment choosePictureView = ChoosePictureView.newInstance(params);
                showModuleView(ChoosePictureView.TAG, choosePictureView, animation, false);
                break;
            case VALIDATION:
                Fragment validationView = new ValidationView();
                showModuleView(ValidationView.TAG, validationView, animation, false);
                break;
            case WISH_LIST:
                showWishListView(params);
                break;
        }
    }

    @Override
    public void hideModuleView(ModuleView moduleView, boolean instant) {
        // Hides a view by popping the back stack entry named with its view tag, which also pops
        // anything above it; with instant, a TransitionAnimatorFragment view skips its exit
        // animation. ADVERTISING only hides the banner, and views with empty cases are not touched
        // here.
        switch (moduleView){
            case ADVERTISING:
                // Ad
                MainFragment mainFragment = (MainFragment) mFragmentManager.findFragmentByTag(MainFragment.TAG);
                if (mainFragment != null) {
                    mainFragment.hideAdvertisingBanner();
                }
                break;
            case ADVERTISING_PAGE:
                break;
            case AUDIO_PLAYER:
                popFromBackStack(mAudioPlayerBuilder.getViewTag(), instant);
                break;
            case AUDIO_PLAYER_FULL_SCREEN:
                popFromBackStack(mAudioPlayerBuilder.getFullScreenViewTag(), instant);
                break;
            case BOOKING_SUMMARY:
                popFromBackStack(SeatsBookingSummaryView.TAG, instant);
                break;
            case CARD_DETAIL_GALLERY:
                break;
            case CARD_DETAIL_WEB_PAGE:
                break;
            case CHAT_LIST:
                break;
            case CHAT_DETAIL:
                break;
            case CHAT_DETAIL_GALLERY:
                break;
            case CROP_PICTURE:
                popFromBackStack(CropPictureView.TAG, instant);
                break;
            case EMAIL_CONFIRMATION:
                popFromBackStack(EmailConfirmationView.TAG, instant);
                break;
            case IN_THEATRE_LIST:
                break;
            case LIST_MAP_CHOICE:
                popFromBackStack(mListMapBuilder.getChoiceViewTag(false), instant);
                break;
            case PASSWORD_CHANGE:
                popFromBackStack(PasswordChangeView.TAG, instant);
                break;
            case PLACE_GROUP_LIST:
                popFromBackStack(SeatsPlaceGroupListView.TAG, instant);
                break;
            case PRIVACY_POLICY:
                popFromBackStack(PrivacyPolicyView.TAG, instant);
                break;
            case PURCHASE:
                popFromBackStack(PurchaseView.TAG, instant);
                break;
            case PURCHASE_RECEIPT:
                popFromBackStack(PurchaseReceiptView.TAG, instant);
                break;
            case REGISTRATION:
                popFromBackStack(RegistrationView.TAG, instant);
                break;
            case SEASON_CHOICE:
                popFromBackStack(mSeasonBuilder.getChoiceViewTag(), instant);
                break;
            case SEASON_LIST:
                break;
            case SEATS:
                popFromBackStack(SeatsView.TAG, instant);
                break;
            case UPDATE_PROFILE:
                popFromBackStack(UpdateProfileView.TAG, instant);
                break;
            case CHOOSE_PICTURE:
                popFromBackStack(ChoosePictureView.TAG, instant);
                break;
            case VALIDATION:
                popFromBackStack(ValidationView.TAG, instant);
                break;
            case WISH_LIST:
                break;
        }
    }

    /**
     * The small player goes into audio_container outside the back stack;
     * deactivateAudioPlayerModule removes it by container id.
     */
    private void showAudioPlayerView() {
        mFragmentManager.beginTransaction()
                .add(R.id.audio_container, mAudioPlayerBuilder.createView(), mAudioPlayerBuilder.getViewTag())
                .commit();
    }

    /**
     * Needs the profile view to exist. The list is placed in the profile view's container only
     * when no fragment with that tag is there yet, so repeated calls do not rebuild it.
     */
    private void showChatListView() {
        FragmentManager chatListFragmentManger = getView(UserView.TAG).getChildFragmentManager();

        String viewTag = mChatBuilder.getListViewTag();
        if (chatListFragmentManger.findFragmentByTag(viewTag) == null) {
            chatListFragmentManger.beginTransaction()
                    .replace(R.id.user_chat_rooms_container, mChatBuilder.createListView(), viewTag)
                    .commit();
        }
    }

    /**
     * Pushes the chat detail over the hidden main screen under its view tag. That name is what
     * deactivateChatModule pops and what performBackNavigation checks before returning
     * UPDATE_CHAT.
     */
    private void showChatDetailView(ViewAnimation animation) {
        String viewTag = mChatBuilder.getDetailViewTag();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        ft.hide(mFragmentManager.findFragmentById(R.id.main_fragment_container));
        ft.add(R.id.main_fragment_container, mChatBuilder.createDetailView(), viewTag);
        ft.addToBackStack(viewTag);
        ft.commit();
    }

    /**
     * The crop screen is pushed over the current screen without hiding it; its tag is in isModal,
     * so a back press pops it.
     */
    private void showCropPictureView(ViewAnimation animation, Bundle params) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());
        ft.add(R.id.main_fragment_container, CropPictureView.newInstance(params), CropPictureView.TAG);
        ft.addToBackStack(CropPictureView.TAG);
        ft.commit();
    }

    /**
     * Places the in-theatre list view in the profile view's child manager, replacing any earlier
     * one in that container. The view gets an empty bundle; its tags, built from itemId, match
     * those activateInTheatreList used for the presenter.
     */
    private void showInTheatreListView(Bundle params) {
        Fragment parent = getView(UserView.TAG);

        int itemId = params.getInt("itemId");
        String viewTag = mInTheatreListBuilder.getViewTag(itemId);
        String presenterTag = mInTheatreListBuilder.getPresenterTag(itemId);

        FragmentTransaction ft = parent.getChildFragmentManager().beginTransaction();
        ft.replace(R.id.user_in_theatre_container, mInTheatreListBuilder.createView(viewTag, presenterTag, new Bundle()), viewTag)
                .commit();
    }

    /**
     * Replaces the season list container in the profile view with a fresh list view on every call,
     * unlike the chat and wish lists, which are skipped when already present.
     */
    private void showSeasonListView() {
        Fragment parent = getView(UserView.TAG);

        String viewTag = mSeasonBuilder.getListViewTag();

        FragmentTransaction ft = parent.getChildFragmentManager().beginTransaction();
        ft.replace(R.id.user_season_list_container, mSeasonBuilder.createListView(), viewTag)
                .commit();
    }

    /**
     * Defaults the container to main_fragment_container.
     */
    private void showModuleView(String viewTag, Fragment fragment, ViewAnimation animation, boolean hideOld) {
        showModuleView(viewTag, fragment, R.id.main_fragment_container, animation, hideOld);
    }

    /**
     * Shared push: the fragment is added to containerId and recorded under viewTag, so popping
     * viewTag undoes it. hideOld always hides the fragment in main_fragment_container, even when
     * the new view goes elsewhere, and that fragment is shown again on pop.
     */
    private void showModuleView(String viewTag, Fragment fragment, int containerId, ViewAnimation animation, boolean hideOld) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(animation.getEnterAnim(), animation.getExitAnim(), animation.getPopEnterAnim(), animation.getPopExitAnim());

        if (hideOld) {
            Fragment currentFragment = mFragmentManager.findFragmentById(R.id.main_fragment_container);
            ft.hide(currentFragment);
        }

        ft.add(containerId, fragment, viewTag)
                .addToBackStack(viewTag)
                .commit();
    }

    /**
     * Adds the wish list view to the profile view only if no fragment with its tag is there,
     * keeping an already shown list.
     */
    private void showWishListView(Bundle params) {
        Fragment parent = getView(UserView.TAG);

        int itemId = params.getInt("itemId");
        String viewTag = mWishListBuilder.getViewTag(itemId);
        String presenterTag = mWishListBuilder.getPresenterTag(itemId);

        FragmentManager fragmentManager = parent.getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(viewTag) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.user_wish_list_container, mWishListBuilder.createView(viewTag, presenterTag, params), viewTag)
                    .commit();
        }
    }

    // -- Fragment transaction methods

    private void popFromBackStack(String tag) {
        // Pops the named entry and all entries above it synchronously; when no entry has this
        // name, nothing changes.
        mFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The tag serves as both the view's fragment tag and the entry name. instant only has an
     * effect for views that are TransitionAnimatorFragment instances; other views animate as
     * usual.
     */
    private void popFromBackStack(String tag, boolean instant) {
        Fragment fragment = getView(tag);
        if (fragment instanceof TransitionAnimatorFragment && instant) {
            ((TransitionAnimatorFragment) fragment).disableTransitionAnimation();
        }

        popFromBackStack(tag);
    }

    // -- Handlers

    private FragmentManager getMainFragmentChildFragmentManager(){
        // The main fragment is looked up in the activity's manager; callers get null before it
        // exists.
        MainFragment mainFragment = (MainFragment) mFragmentManager.findFragmentByTag(MainFragment.TAG);
        if (mainFragment == null) {
            return null;
        }

        return mainFragment.getChildFragmentManager();
    }

    // -- Back stack

    @Override
    public BackNavigationAction[] performBackNavigation() {

        // Decides what a back press does, based mainly on the top back stack entry. A null result
        // means the press was handled here, by a pop or by a screen's own handler; otherwise the
        // caller performs the returned actions, where BACK asks for default back handling. Checks
        // run in a fixed order: timed prompts, top screens that handle back themselves, card
        // details, modals, the fixed listeners in manageOnBackPressed, then specific screens found
        // anywhere on the stack.
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        BackNavigationAction[] backNavigationActions = null;
        if (backStackEntryCount > 0) { // Might be in Main Menu, no fragment pushed so far
            String viewTag = mFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();

            // A timed prompt on top always yields BACK, before any screen listener is asked.
            if (mTimedActionBuilder.getPresenterTag(TimedAction.Type.REVIEW).equals(viewTag)
                    || mTimedActionBuilder.getPresenterTag(TimedAction.Type.SURVEY).equals(viewTag)) {
                return new BackNavigationAction[]{BackNavigationAction.BACK};
            }

            // The top entry name is tried first as a view tag and then as a presenter tag, since
            // entries are named after either.
            if (isOnBackPressedListener(viewTag)) {
                // try view
                OnBackPressedListener backPressedListener = (OnBackPressedListener) getView(viewTag);
                if (backPressedListener != null) {

                    // chat detail requires chat update
                    if (mChatBuilder.getDetailViewTag().equals(viewTag)) {
                        // The chat detail is popped here without asking it, and the caller is told
                        // to refresh the chat.
                        mFragmentManager.popBackStackImmediate(viewTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return new BackNavigationAction[]{BackNavigationAction.UPDATE_CHAT};
                    }

                    // onBackPressed returns true when the screen consumed the press, giving null;
                    // false hands the press to the caller as BACK.
                    if (!backPressedListener.onBackPressed()) {
                        return new BackNavigationAction[]{BackNavigationAction.BACK};
                    }
                    return backNavigationActions;
                }

                // try presenter
                OnBackPressedListener onBackPressedListener = (OnBackPressedListener) getPresenter(viewTag);
                if (onBackPressedListener != null) {
                    if (!onBackPressedListener.onBackPressed()) {
                        return new BackNavigationAction[]{BackNavigationAction.BACK};
                    }
                    return backNavigationActions;
                }
            }

            // Card detail pages update recents and profile
            if (!TextUtils.isEmpty(viewTag) && viewTag.startsWith("CardDetailPresenter")) {
                // Nothing is popped here; the caller refreshes recents and profile and then goes
                // back.
                return new BackNavigationAction[]{BackNavigationAction.UPDATE_RECENTS, BackNavigationAction.UPDATE_PROFILE, BackNavigationAction.BACK};
            }

            // Modals are popped by their entry name and the press ends there.
            if (isModal(viewTag)) {
                mFragmentManager.popBackStackImmediate(viewTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return backNavigationActions;
            }
        }

        // Reached when the stack is empty or the top entry matched none of the checks above.
        if (manageOnBackPressed()) {
            return backNavigationActions;
        }

        // The picture chooser is popped without returning, so the checks below still run for the
        // same press.
        Fragment chooseImageView = getView(ChoosePictureView.TAG);
        if (chooseImageView != null) {
            mFragmentManager.popBackStackImmediate(ChoosePictureView.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Fragment purchaseWeb = getView(mPurchaseWebBuilder.getViewTag());
        if (purchaseWeb != null) {
            // Uses popBackStack, which queues the pop instead of running it at once like the other
            // pops here.
            mFragmentManager.popBackStack(mPurchaseWebBuilder.getPresenterTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return backNavigationActions;
        }

        // Recounted because the chooser pop above may have shrunk the stack. With nothing stacked,
        // MainFragment.hasToGoBack decides whether the caller should go back; the main fragment is
        // expected to exist at this point.
        backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        MainFragment mainFragment = (MainFragment) mFragmentManager.findFragmentByTag(MainFragment.TAG);
        if (backStackEntryCount == 0 && mainFragment.hasToGoBack()) {
            return new BackNavigationAction[]{BackNavigationAction.BACK};
        }

        // While a seats presenter exists anywhere, the caller handles back.
        boolean containsSeatsPresenter = (mFragmentManager.findFragmentByTag(SeatsPresenter.TAG) != null);
        if (containsSeatsPresenter) {
            return new BackNavigationAction[]{BackNavigationAction.BACK};
        }


        // The following pops target specific screens wherever they sit in the stack; a successful
        // inclusive pop also removes every entry above them.
        boolean mapPopped = mFragmentManager.popBackStackImmediate(MapPresenter.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (mapPopped) {
            Log.i(TAG, "Map fragment popped from stack");
            return backNavigationActions;
        }

        // Leaving the profile or login returns UPDATE_PROFILE so the caller can refresh the
        // profile.
        boolean profilePopped = mFragmentManager.popBackStackImmediate(UserPresenter.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (profilePopped) {
            return new BackNavigationAction[]{BackNavigationAction.UPDATE_PROFILE};
        }

        boolean loginPopped = mFragmentManager.popBackStackImmediate(LoginPresenter.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (loginPopped) {
            return new BackNavigationAction[]{BackNavigationAction.UPDATE_PROFILE};
        }

        // Nothing matched, so default back handling is left to the caller.
        return new BackNavigationAction[]{BackNavigationAction.BACK};
    }

    /**
     * Gives a fixed list of screens a chance to consume the press, in priority order: survey
     * presenter, chat detail, modal list map, map, purchase receipt, purchase view, seats
     * presenter. Only the first one found is asked and its answer returned; false is returned when
     * none is present. Each fragment found is cast, so it must implement the listener type.
     */
    private boolean manageOnBackPressed() {
        OnBackPressedListener survey = (OnBackPressedListener) getPresenter(mSurveyBuilder.getPresenterTag());
        MapView mapFragment = (MapView) getView(MapView.TAG);
        OnBackPressedListener listMap = (OnBackPressedListener) getView(mListMapBuilder.getViewTag(true));
        OnBackPressedListener seatsPurchase = (OnBackPressedListener) getView(PurchaseView.TAG);
        OnBackPressedListener purchaseReceipt = (OnBackPressedListener) getView(PurchaseReceiptView.TAG);
        OnBackPressedListener seats = (OnBackPressedListener) getPresenter(SeatsPresenter.TAG);
        OnBackPressedListener chatDetail = (OnBackPressedListener) getView(mChatBuilder.getDetailViewTag());

        if (survey != null) {
            return survey.onBackPressed();
        }

        if (chatDetail != null) {
            return chatDetail.onBackPressed();
        }

        if (listMap != null) {
            return listMap.onBackPressed();
        }

        if (mapFragment != null) {
            return mapFragment.onBackPressed();
        }

        if (purchaseReceipt != null) {
            return purchaseReceipt.onBackPressed();
        }

        if (seatsPurchase != null) {
            return seatsPurchase.onBackPressed();
        }

        if (seats != null) {
            return seats.onBackPressed();
        }

        return false;
    }

    /**
     * True when either the presenter or the view stored under this tag handles back presses.
     */
    private boolean isOnBackPressedListener(String viewTag) {
        return (getPresenter(viewTag) instanceof OnBackPressedListener) ||
                (getView(viewTag) instanceof OnBackPressedListener);
    }

    /**
     * Exact-name check against screens whose entries are popped directly on back. The set is
     * rebuilt on each call; the purchase web entry is listed by its presenter tag because that is
     * the name it was pushed under.
     */
    private boolean isModal(String viewTag) {
        boolean ret = false;

        Set<String> modalFragments = new HashSet<>(Arrays.asList(
                mAudioPlayerBuilder.getFullScreenViewTag(),
                EmailConfirmationView.TAG,
                PasswordChangeView.TAG,
                PrivacyPolicyView.TAG,
                RegistrationView.TAG,
                ValidationView.TAG,
                UpdateProfileView.TAG,
                ChoosePictureView.TAG,
                CropPictureView.TAG,
                ChatDetailGalleryView.TAG,
                CardDetailGalleryView.TAG,
                CardDetailWebView.TAG,
                mPurchaseWebBuilder.getPresenterTag(),
                mSeasonBuilder.getChoiceViewTag()
        ));

        ret = modalFragments.contains(viewTag);
        return ret;
    }

    /**
     * Finds a view fragment by tag in the manager that holds it. If the user view is missing or
     * being removed, user related tags fall through to the other branches. More menu item list
     * tags are checked before the main fragment lists and looked up in the activity's manager,
     * where activateMoreMenuItemListModule adds them; embedded content and menu views come from
     * the main fragment's child manager, giving null without a main fragment; every other tag is
     * looked up in the activity's manager.
     */
    @Override
    public Fragment getView(String viewTag) {

        Fragment userView = mFragmentManager.findFragmentByTag(UserView.TAG);

        Fragment requestedView = null;
        if ((viewTag.startsWith(mWishListBuilder.getBaseViewTag()) ||
                viewTag.startsWith(mInTheatreListBuilder.getBaseViewTag()) ||
                mChatBuilder.getListViewTag().equals(viewTag) ||
                mSeasonBuilder.getListViewTag().equals(viewTag))
                && userView != null && !userView.isRemoving()) {
            // user related views live in the user view's child fragment manager
            requestedView = userView.getChildFragmentManager().findFragmentByTag(viewTag);
        } else if (viewTag.startsWith(mMoreMenuItemListBuilder.getBaseViewTag())) {
            requestedView = mFragmentManager.findFragmentByTag(viewTag);
        } else if (mMainMenuBuilder.getViewTag().equals(viewTag)
                || viewTag.startsWith(mCardListBuilder.getBaseViewTag())
                || viewTag.startsWith(mTourListBuilder.getBaseViewTag())
                || mListMapBuilder.getViewTag(false).equals(viewTag)
                || viewTag.startsWith(mCalendarListBuilder.getBaseViewTag())
                || viewTag.startsWith(mRecentListBuilder.getBaseViewTag())
                || viewTag.startsWith(mCompanyListBuilder.getBaseViewTag())
                || viewTag.startsWith(mNewsListBuilder.getBaseViewTag())
                || mAdvertisingBuilder.getViewTag().equals(viewTag)
                || MoreMenuView.TAG.equals(viewTag)) {
            FragmentManager fragmentManager = getMainFragmentChildFragmentManager();
            if (fragmentManager != null) {
                requestedView = fragmentManager.findFragmentByTag(viewTag);
            }
        } else {
            requestedView = mFragmentManager.findFragmentByTag(viewTag);
        }

        return requestedView;
    }

    /**
     * Mirror of getView for presenter tags: user related presenters come from the user presenter's
     * child manager while it is present and not being removed, more menu item list presenters and
     * all unlisted tags from the activity's manager, and embedded content presenters from the main
     * fragment's child manager, with null when no main fragment exists.
     */
    @Override
    public Fragment getPresenter(String presenterTag) {
        Fragment userPresenter = mFragmentManager.findFragmentByTag(UserPresenter.TAG);

        Fragment presenter = null;
        if ((presenterTag.startsWith(mWishListBuilder.getBasePresenterTag()) ||
                presenterTag.startsWith(mInTheatreListBuilder.getBasePresenterTag()) ||
                mChatBuilder.getPresenterTag().equals(presenterTag) ||
                mSeasonBuilder.getPresenterTag().equals(presenterTag))
                && userPresenter != null && !userPresenter.isRemoving()) {
            presenter = userPresenter.getChildFragmentManager().findFragmentByTag(presenterTag);
        } else if (presenterTag.startsWith(mMoreMenuItemListBuilder.getBasePresenterTag())) {
            presenter = mFragmentManager.findFragmentByTag(presenterTag);
        } else if (mMainMenuBuilder.getPresenterTag().equals(presenterTag)
                || presenterTag.startsWith(mCardListBuilder.getBasePresenterTag())
                || presenterTag.startsWith(mTourListBuilder.getBasePresenterTag())
                || mListMapBuilder.getPresenterTag(false).equals(presenterTag)
                || presenterTag.startsWith(mCalendarListBuilder.getBasePresenterTag())
                || presenterTag.startsWith(mRecentListBuilder.getBasePresenterTag())
                || presenterTag.startsWith(mCompanyListBuilder.getBasePresenterTag())
                || presenterTag.startsWith(mNewsListBuilder.getBasePresenterTag())
                || mAdvertisingBuilder.getPresenterTag().equals(presenterTag)
                || MoreMenuPresenter.TAG.equals(presenterTag)) {
            FragmentManager fragmentManager = getMainFragmentChildFragmentManager();
            if (fragmentManager != null) {
                presenter = fragmentManager.findFragmentByTag(presenterTag);
            }
        } else {
            presenter = mFragmentManager.findFragmentByTag(presenterTag);
        }

        return presenter;
    }

}
