/*
 * Presents one card's detail screen as a retained fragment that holds no layout of its own. In
 * onActivityCreated it injects its dependencies, then loads content: the interactor fetches a
 * presenter model from the fragment arguments. The presenter stores that model and its ticket and
 * booking URL data, builds a view model and renders it into the view that MainActivity finds by
 * tag. User actions (buy, book, map, links, carousel cards, share, media) go out through the
 * router, which is the host activity while attached. Wish-list notifications are passed back to
 * the view as favourite toggles.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.widget.ShareDialogFragment;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.di.CardDetailModule;
import com.obverel.showtime.di.DaggerCardDetailComponent;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailCallToAction;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractorCallback;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractorShareCallback;
import com.obverel.showtime.vipercomponent.detail.CardDetailPresenter;
import com.obverel.showtime.vipercomponent.detail.CardDetailRouter;
import com.obverel.showtime.vipercomponent.detail.CardDetailView;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailSpecialContentPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import javax.inject.Inject;

public class CardDetailPresenterImpl extends Fragment
		implements CardDetailPresenter, WishListManager.WishListObserver {

	/**
	 * Used from the first fetch onward, so injection in onActivityCreated must finish before
	 * loadContent runs.
	 */
	@Inject protected CardDetailInteractor mInteractor;
	@Inject protected AnalyticsManager mAnalyticsManager;
	@Inject CardDetailViewModelFactory mViewModelFactory;
	@Inject ThemeManager mThemeManager;
	protected CardDetailRouter mRouter;

	protected CardDetailViewModel mViewModel;

	private String mDefaultTicketUrl;
	/**
	 * Keys are compared with Date.equals, so a selected date only matches when its millisecond
	 * value is identical to a key.
	 */
	private Map<Date, String> mTicketUrlMap;
	private String mDefaultBookingUrl;
	private Map<Date, String> mBookingUrlMap;
	/**
	 * Set by performBuyAction (true) or performBookAction (false) just before dispatch.
	 * manageTicketUrl and manageTicketUrlMap read it to choose between the purchase and booking
	 * branches and the matching login message.
	 */
	private boolean buyable;
	/**
	 * Formats the booking request: a selected time of 8:30 pm produces "20:30" from TIME_FORMAT.
	 */
	private String DATE_FORMAT = "dd/MM/yyyy";
	private String TIME_FORMAT = "HH:mm";
	/**
	 * Null until the first successful fetch. The buy action and carousel lookups read it without a
	 * null check.
	 */
	protected CardDetailPresenterModel mPresenterModel;


	public static CardDetailPresenterImpl newInstance(Bundle arguments) {
		CardDetailPresenterImpl fragment = new CardDetailPresenterImpl();
		// The instance survives activity recreation, so the stored model, URL maps and view model
		// persist across it.
		fragment.setRetainInstance(true);
		Bundle fragmentArgs = new Bundle();
		// Bundle.putAll copies the caller's entries into the fragment's own bundle, so later
		// writes to the caller's bundle do not change the fragment's arguments.
		fragmentArgs.putAll(arguments);
		fragment.setArguments(fragmentArgs);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement CardDetailRouter.
		mRouter = (CardDetailRouter) context;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The "moduleType" argument selects the CardDetailModule configuration, and with it the
		// interactor and view-model factory that get injected.
		CardDetailModule.Type type = (CardDetailModule.Type) getArguments().getSerializable("moduleType");
		DaggerCardDetailComponent.builder()
				.mainActivityComponent(((MainActivity) getActivity()).getComponent())
				.cardDetailModule(new CardDetailModule(type))
				.build()
				.inject(this);
		loadContent();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Swaps in a no-op router so that callbacks arriving after detach do not dereference a
		// stale activity.
		mRouter = CardDetailRouter.DUMMY_ROUTER;
	}

	@Override
	public void loadContent() {
		updateContent();
	}

	@Override
	public void updateContent() {
		Bundle cardDetailArguments = new Bundle();
		// The interactor receives a copy, so nothing it writes reaches this fragment's arguments.
		cardDetailArguments.putAll(getArguments());
		mInteractor.fetchContent(cardDetailArguments, new CardDetailInteractorCallback() {
			@Override
			public void onFetchContentFinished(FetchContentResult<CardDetailPresenterModel> result) {
				// On error only a log line is written and the view keeps its previous state. A
				// successful result with null content is ignored.
				if(!result.hasError()) {
					CardDetailPresenterModel cardDetailPresenterModel = result.getContent();
					if (cardDetailPresenterModel != null) {
						mPresenterModel = cardDetailPresenterModel;
						mInteractor.pushRecent(cardDetailPresenterModel.getId());
						updateContent(mPresenterModel);
					}
				} else {
					Log.e(getArguments().getString("modulePresenterTag"), "Failure on fetch content!", result.getError());
				}
			}
		});
	}

	@Override
	public void showGallery(Bundle extras) {
		mRouter.showGallery(extras);
	}


	protected void updateContent(CardDetailPresenterModel presenterModel) {
		mDefaultTicketUrl = presenterModel.getDefaultTicketUrl();
		mTicketUrlMap = presenterModel.getTicketUrlMap();
		mDefaultBookingUrl = presenterModel.getDefaultBookingUrl();
		mBookingUrlMap = presenterModel.getBookingUrlMap();

		Bundle config = new Bundle();
		// The HTML template is rebuilt from the current theme on every update.
		config.putString("contentTemplate", WebViewTemplates.loadCardDetailTemplate(getContext(), mThemeManager));

		String favouriteId = presenterModel.getFavouriteId();

		if (!TextUtils.isEmpty(favouriteId)) {
			// Wish-list updates then arrive through update(). Without a favourite id no observer
			// is registered.
			mInteractor.registerFavouriteObserver(this);
		}

		boolean isLogged = mInteractor.isCustomerLogged();
		boolean isInWishList = mInteractor.isInWishList(presenterModel.getId(), favouriteId);

		CardDetailView cardDetailView = getCardDetailView();
		// When the view cannot be found, mViewModel keeps its previous value, so later carousel
		// clicks still resolve against the old cards.
		if(cardDetailView != null) {
			mViewModel = mViewModelFactory.create(presenterModel, config, isInWishList, isLogged, isLocationPermissionGranted());
			cardDetailView.renderViewModel(mViewModel);
		}
	}

	private boolean isLocationPermissionGranted() {
		Context context = getContext();
		// Returns false while detached, because getContext() is then null.
		return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void addToFavourites(String modelId, String favouriteId) {
		if (!mInteractor.isCustomerLogged()) {
			mRouter.showLoginNeededAlertDialog(getString(R.string.cardDetail_favouriteWarning));
		} else {
			// The resulting favourite state reaches the view later through update(), not from this
			// call.
			mInteractor.toggle(modelId, favouriteId);
		}
	}

	@Override
	public void share() {
		ShareDialogFragment shareFragment = new ShareDialogFragment();
		// Request code 1 is the one onActivityResult checks before it starts the share.
		shareFragment.setTargetFragment(this, 1);
		shareFragment.show(getActivity().getSupportFragmentManager(), ShareDialogFragment.TAG);
	}

	@Override
	public void performCallToAction(@Nullable CardDetailCallToAction.Type callToActionType, Bundle model) {
		// A null type is ignored, and types other than BUY, BOOK and MAP match no case and do
		// nothing.
		if (callToActionType == null) {
			return;
		}
		switch (callToActionType) {
			case BUY: {
				performBuyAction(model);
				break;
			}
			case BOOK: {
				performBookAction(model);
				break;
			}
			case MAP: {
				performMapAction(model);
				break;
			}
		}
	}

	private void performBookAction(Bundle model) {
		buyable = false;
		// A non-empty booking map takes the per-date path. Otherwise the default booking URL path
		// is used.
		if (mBookingUrlMap != null && !mBookingUrlMap.isEmpty())
		{
			manageTicketUrlMap(model);
		} else {
			manageTicketUrl(model);
		}
	}

	private void performBuyAction(Bundle model) {
		buyable = true;
		// Order of precedence: per-date ticket map, then the default ticket URL, then the native
		// place-group flow, then a no-tickets alert.
		if (mTicketUrlMap != null && !mTicketUrlMap.isEmpty())
		{
			manageTicketUrlMap(model);
		} else if (!TextUtils.isEmpty(mDefaultTicketUrl)){
			manageTicketUrl(model);
		} else if(mPresenterModel.isTicketServiceNative()){
			showPlaceGroups(model);
		} else {
			mRouter.showAlertDialog(getString(R.string.cardDetail_buy_noTicketsAvailableForDate));
		}
	}

	private void showPlaceGroups(Bundle model) {
		boolean showConcluded = model.getBoolean("showConcluded");
		// A "date" of 0 or below, including a missing key, means no date was picked.
		long savedTime = model.getLong("date");
		Calendar calendar = Calendar.getInstance();
		Calendar calendarSelectedDate = Calendar.getInstance();
		Date selectedDate = null;
		if(savedTime > 0L) {
			selectedDate = new Date(savedTime);
			calendarSelectedDate.setTime(selectedDate);
		}
		if(selectedDate == null) {
			if (showConcluded) {
				mRouter.showAlertDialog(getString(R.string.cardDetail_buy_showConcluded));
			} else {
				mRouter.showAlertDialog(getString(R.string.cardDetail_buy_noDateSelected));
			}
		} else if(calendarSelectedDate.before(calendar))
		{
			mRouter.showAlertDialog(getString(R.string.cardDetail_buy_oldDateSelected));
		} else if(!mInteractor.isCustomerLogged()){
			mRouter.showLoginNeededAlertDialog(getString(R.string.cardDetail_buy_loginNeeded));
		} else {
			String itemId = model.getString("itemId");
			mRouter.showPlaceGroups(mInteractor.fetchItemPk(itemId), selectedDate);
		}
	}

	/**
	 * Checks the concluded flag first, then login, then takes the buy or book branch.
	 */
	private void manageTicketUrl(Bundle model)
	{
		boolean showConcluded = model.getBoolean("showConcluded");
		if (showConcluded)
		{
			mRouter.showAlertDialog(getString(R.string.cardDetail_buy_showConcluded));
		}
		else if(!mInteractor.isCustomerLogged()) {
			mRouter.showLoginNeededAlertDialog(getString(buyable ? R.string.cardDetail_buy_loginNeeded : R.string.cardDetail_book_loginNeeded));
		}
		else
		{
			if(buyable) {
				if(!TextUtils.isEmpty(mDefaultTicketUrl)){
					String itemId = model.getString("itemId");
					// The item id from the bundle is resolved to a key by the interactor before
					// the purchase page opens.
					mRouter.showPurchasePage(mInteractor.fetchItemPk(itemId), mDefaultTicketUrl);
				}
				else {
					mRouter.showAlertDialog(getString(R.string.cardDetail_buy_noTicketsAvailableForDate));
				}
			} else {
				long savedTime = model.getLong("date");
				Calendar calendar = Calendar.getInstance();
				// In the booking branch, no selected date means nothing happens and no alert is
				// shown.
				if (savedTime > 0L) {
					Date savedDate = new Date(savedTime);
					calendar.setTime(savedDate);
					String itemTitle = model.getString("itemTitle");
					String bookingDate = Dates.createSimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
					String bookingTime = Dates.createSimpleDateFormat(TIME_FORMAT).format(calendar.getTime());
					mRouter.sendBookingRequestEmail(itemTitle, bookingDate, bookingTime, mDefaultBookingUrl);
				}
			}
		}

	}

	/**
	 * Unlike manageTicketUrl, the old-date check runs before the concluded check here.
	 */
	private void manageTicketUrlMap(Bundle model)
	{
		long savedTime = model.getLong("date");
		Calendar calendar = Calendar.getInstance();
		// With no saved date this calendar stays at a moment no earlier than calendar, so the
		// old-date check cannot fire and the later checks decide.
		Calendar calendarSelectedDate = Calendar.getInstance();
		Date selectedDate = null;
		if(savedTime > 0L) {
			selectedDate = new Date(savedTime);
			calendarSelectedDate.setTime(selectedDate);
		}
		boolean showConcluded = model.getBoolean("showConcluded");
		if(calendarSelectedDate.before(calendar))
		{
			mRouter.showAlertDialog(getString(R.string.cardDetail_buy_oldDateSelected));
		}
		else if (showConcluded)
		{
			mRouter.showAlertDialog(getString(R.string.cardDetail_buy_showConcluded));
		}
		else if(!mInteractor.isCustomerLogged()) {
			mRouter.showLoginNeededAlertDialog(getString(buyable ? R.string.cardDetail_buy_loginNeeded : R.string.cardDetail_book_loginNeeded));
		}
		else
		{
			if(buyable)
			{
				// When no ticket URL exists for the exact selected instant, control falls back to
				// manageTicketUrl. That method re-checks concluded and login and then uses the
				// default ticket URL.
				if(mTicketUrlMap.containsKey(selectedDate)) {
					String itemId = model.getString("itemId");
					mRouter.showPurchasePage(mInteractor.fetchItemPk(itemId), mTicketUrlMap.get(selectedDate));
				}
				else {
					manageTicketUrl(model);
				}
			}
			else {
				if (savedTime > 0L) {
					if(mBookingUrlMap.containsKey(selectedDate)) {
						String itemTitle = model.getString("itemTitle");
						// Formats the selected instant, not the current time.
						String bookingDate = Dates.createSimpleDateFormat(DATE_FORMAT).format(calendarSelectedDate.getTime());
						String bookingTime = Dates.createSimpleDateFormat(TIME_FORMAT).format(calendarSelectedDate.getTime());
						mRouter.sendBookingRequestEmail(itemTitle, bookingDate, bookingTime, mBookingUrlMap.get(selectedDate));
					}else {
						manageTicketUrl(model);
					}
				}
			}
		}
	}

	private void performMapAction(@NonNull Bundle data) {

		Bundle bundle = new Bundle();
		// The analytics parameter "item_id" carries the item title, not an id.
		bundle.putString("item_id", data.getString("itemTitle"));
		mAnalyticsManager.trackEvent(Analytics.Event.VIEW_MAP, bundle);

		// Bundle.getInt returns 0 when "poiId" is absent.
		mRouter.showListMapModal(data.getInt("poiId"));
	}

	@Override
	public void onLinkClick(String modelId, int type) {
		// Launch detail content using his id and type
		if (type == 1017) {
			mRouter.showPanelCalendarDetail(modelId);
		} else {
			mRouter.showCardDetail(modelId);
		}

	}

	@Override
	public void onCarouselCardClick(int position) {
		// Returns null when there is no view model or the carousel has no cards.
		CardCarouselItemViewModel cardCarouselItemViewModel = getCardCarouselItemViewModel(position);
		if (cardCarouselItemViewModel != null) {
			// Matches the carousel card to special content by id. Cards without a match do
			// nothing.
			CardDetailSpecialContentPresenterModel specialContent = getSpecialContent(cardCarouselItemViewModel.getId());
			if (specialContent != null) {
				CardDetailView cardDetailView = getCardDetailView();
				switch (specialContent.getType()) {
					// gallery
					case 102: {
						if(cardDetailView != null) {
							cardDetailView.showGallery(specialContent.getGalleryImageUrls());
						}
						break;
					}
					// video
					case 101: {
						// The video and web page cases open only when the detail view is currently
						// found, even though they go through the router.
						if(cardDetailView != null) {
							Bundle data = new Bundle();
							data.putString("title", specialContent.getTitle());
							data.putString("url", specialContent.getVideoUrl());
							mRouter.showWebPage(data);
						}
						break;
					}
					// web page
					case 103:{
						if(cardDetailView != null) {
							Bundle data = new Bundle();
							data.putString("title", specialContent.getTitle());
							data.putString("url", specialContent.getWebPageUrl());
							mRouter.showWebPage(data);
						}
						break;
					}
					// link to another card
					case 104:{
						// The special content's own id is used as the card id to open.
						mRouter.showCardDetail(specialContent.getId());
						break;
					}
				}
			}


		}
	}

	/**
	 * Linear scan that returns the first entry with an equal id, or null. mPresenterModel must
	 * already be loaded.
	 */
	private CardDetailSpecialContentPresenterModel getSpecialContent(String cardCarouselItemViewModelId) {
		List<CardDetailSpecialContentPresenterModel> contentPresenterModels = mPresenterModel.getSpecialContentPresenterModels();
		for (CardDetailSpecialContentPresenterModel contentPresenterModel : contentPresenterModels) {
			if(cardCarouselItemViewModelId.equals(contentPresenterModel.getId())) {
				return contentPresenterModel;
			}
		}
		return null;
	}

	@Nullable
	protected final CardCarouselItemViewModel getCardCarouselItemViewModel(int position) {
		if (mViewModel != null) {
			CardCarouselViewModel carouselViewModel = mViewModel.getCarouselViewModel();
			if (carouselViewModel.hasCards()) {
				// The position must be within the card list, or List.get throws.
				return carouselViewModel.getCards().get(position);
			}
		}

		return null;
	}

	@Override
	public void playVideo(String videoUrl) {
		mRouter.playVideo(videoUrl);
	}

	@Override
	public void showAudioPlayerFullScreen(String modelId, int audioId) {
		// Always asks the router for full-screen mode.
		mRouter.showAudioPlayerFullScreen(modelId, audioId, true);
	}

	@Override
	public void disableViewTransition() {
		CardDetailView cardDetailView = getCardDetailView();
		if(cardDetailView != null) {
			cardDetailView.disableTransitionAnimation();
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// Notifications whose argument is not a wish-list entry are ignored.
		if (!(arg instanceof WishListManager.WishListEntry)) {
			return;
		}
		WishListManager.WishListEntry entry = (WishListManager.WishListEntry) arg;

		CardDetailView cardDetailView = getCardDetailView();
		if(cardDetailView != null) {
			cardDetailView.toggleFavourite(entry.getKey(), entry.getValue());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in updateContent. Because the instance is retained, this
		// runs when the fragment is finally removed, not on each activity recreation.
		mInteractor.unregisterFavouriteObserver(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a confirmed result from the share dialog started in share() continues.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Bundle cardDetailArguments = new Bundle();
			cardDetailArguments.putAll(getArguments());
			// Content is fetched again instead of reusing mPresenterModel, and the share uses the
			// dialog's result extras.
			mInteractor.fetchContent(cardDetailArguments, new CardDetailInteractorCallback() {
				@Override
				public void onFetchContentFinished(FetchContentResult<CardDetailPresenterModel> result) {
					if (!result.hasError()) {
						CardDetailPresenterModel cardDetailPresenterModel = result.getContent();

						mInteractor.share(cardDetailPresenterModel, intent.getExtras(), new CardDetailInteractorShareCallback() {
							@Override
							public void onShareFinished() {
								Activity activity = getActivity();
								// The share can finish after the fragment has detached, in which
								// case no toast is shown.
								if (activity == null) return;
								Toast.makeText(activity, activity.getString(R.string.sharing_urlCopied), Toast.LENGTH_LONG).show();
							}
						});
					} else {
						Log.e(getArguments().getString("modulePresenterTag"), "Failure on fetch content!", result.getError());
					}
				}
			});

		}
	}

	private CardDetailView getCardDetailView() {
		// The "modulePrimaryViewTag" argument names the view inside MainActivity. The result is
		// null while detached, and the cast assumes the found view implements CardDetailView.
		String tag = getArguments().getString("modulePrimaryViewTag");
		final MainActivity activity = (MainActivity) getActivity();
		if (activity == null) return null;
		return (CardDetailView) activity.getView(tag);
	}
}
