/*
 * Fragment acting as the card list presenter: after building its Dagger graph from the list type
 * in its arguments, it takes list content from the cache store or the interactor, turns it into a
 * view model through the factory and renders it on the view MainActivity returns for
 * modulePrimaryViewTag. View actions come back as selection, search, wish-list and navigation
 * calls, answered by re-rendering or through the router. On the favourites screen it also observes
 * wish-list changes and refetches.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.CardListModule;
import com.obverel.showtime.di.DaggerCardListComponent;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.showtime.vipercomponent.list.CardListPresenter;
import com.obverel.showtime.vipercomponent.list.CardListRouter;
import com.obverel.showtime.vipercomponent.list.CardListView;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;
import com.obverel.showtime.vipercomponent.list.SimpleCardListInteractorCallback;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

import java.util.Observable;

import javax.inject.Inject;

/**
 * Implementation of {@link CardListPresenter}.
 */
public class CardListPresenterImpl extends Fragment implements CardListPresenter, WishListManager.WishListObserver {

    /**
     * Bundle key under which mItemType survives fragment recreation.
     */
    private static final String STATE_ITEM_TYPE = "stateItemType";
    /**
     * Milliseconds before cached content is rendered; posting through a Handler also defers the
     * render until the current main-thread work, such as onActivityCreated, has returned.
     */
    private static final int FAKE_INTERACTOR_DELAY = 100;

    @Inject
    CardListViewModelFactory mViewModelFactory;
    @Inject
    CardListInteractor mInteractor;
    @Inject
    WishListManager mWishListManager;
    @Inject
    CacheStore mContentCacheStore;

    /**
     * Starts as the logging dummy and is reset to it in onDetach, so calls outside the attached
     * window never dereference null.
     */
    private CardListRouter mRouter = CardListRouter.DUMMY_ROUTER;
    /**
     * View model last built from content or search results; showCardList edits its selection in
     * place before re-rendering.
     */
    private CardListViewModel mViewModel;
    /**
     * Type reported by the last fetched content; here it is only saved to and restored from
     * instance state.
     */
    private int mItemType;

    /**
     * Arguments are copied into a new Bundle, so keys the caller later adds or removes do not
     * affect the fragment; retaining the instance keeps injected fields and the view model across
     * configuration changes.
     */
    public static CardListPresenterImpl newInstance(Bundle args) {
        final CardListPresenterImpl fragment = new CardListPresenterImpl();
        fragment.setRetainInstance(true);

        // Copy fragment arguments.
        final Bundle arguments = new Bundle();
        arguments.putAll(args);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement CardListRouter; otherwise this cast throws
        // ClassCastException.
        mRouter = (CardListRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        final Bundle arguments = getArguments();
        final CardList.Type itemsType = (CardList.Type) arguments.getSerializable("cardListType");

        // Injection must run before loadContent, which uses the wish list manager, cache store and
        // interactor; the activity must be a MainActivity and the arguments must carry
        // cardListType for the module.
        DaggerCardListComponent.builder()
            .mainActivityComponent(((MainActivity) getActivity()).getComponent())
            .cardListModule(new CardListModule(itemsType))
            .build()
            .inject(this);

        loadContent(state);
    }

    /**
     * Restores the saved item type on recreation, observes wish-list changes only when itemTag is
     * _favourites, then loads content.
     */
    protected void loadContent(Bundle state) {
        if (state != null) {
            mItemType = state.getInt(STATE_ITEM_TYPE);
        }

        // Register presenter as wish list observer for favourites screen.
        String tag = getArguments().getString("itemTag");
        if (tag != null && "_favourites".equals(tag)) {
            mWishListManager.registerFavouriteObserver(this);
        }

        loadContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_ITEM_TYPE, mItemType);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Null when the fragment detaches before onActivityCreated has injected it.
        if (mInteractor != null) {
            mInteractor.cancelPendingTask();
        }
        mRouter = CardListRouter.DUMMY_ROUTER;
    }

    /**
     * Cached content is used for every list type except RECENTS, WISH_LIST and IN_THEATRE, which
     * always refetch; a cache hit renders without calling the interactor and leaves mItemType
     * unchanged.
     */
    @Override
    public void loadContent() {
        final CardList.Type itemsType = (CardList.Type) getArguments().getSerializable("cardListType");

        // Get content from cache.
        CardListPresenterModel contentCache = loadCache();

        if (contentCache != null
                && itemsType != CardList.Type.RECENTS
                && itemsType != CardList.Type.WISH_LIST
                && itemsType != CardList.Type.IN_THEATRE) {
            new Handler().postDelayed(() -> updateContent(contentCache), FAKE_INTERACTOR_DELAY);
        } else {
            updateContent();
        }
    }

    /**
     * Cache key from the arguments: itemId 0, which getInt also returns when the key is absent,
     * gives just the type name, e.g. CALENDAR, while itemId 7 gives CALENDAR-7; no arguments gives
     * an empty key, which disables caching.
     */
    private String getCacheId() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }

        final Integer itemId = args.getInt("itemId");
        final CardList.Type itemsType = (CardList.Type) getArguments().getSerializable("cardListType");
        return itemId == 0 ? "" + itemsType : itemsType + "-" + itemId;
    }

    /**
     * Returns null for an empty key without touching the store; otherwise the stored object is
     * cast to CardListPresenterModel.
     */
    private CardListPresenterModel loadCache() {
        String cacheId = getCacheId();
        if (TextUtils.isEmpty(cacheId)) {
            return null;
        }
        return (CardListPresenterModel) mContentCacheStore.loadCache(cacheId);
    }

    /**
     * Always asks the interactor; on success the result is cached only when itemId is non-zero, so
     * type-only keys are never written here, then mItemType is updated and the content rendered.
     * Errors are only logged and leave the screen as it was.
     */
    @Override
    public void updateContent() {
        final Integer itemId = getArguments().getInt("itemId");

        mInteractor.fetchContent(itemId, new SimpleCardListInteractorCallback() {
            @Override
            public void onFetchContentFinished(FetchContentResult result) {
                if (!result.hasError()) {
                    CardListPresenterModel content = (CardListPresenterModel) result.getContent();
                    if (itemId != 0) {
                        String cacheId = getCacheId();
                        mContentCacheStore.saveCache(cacheId, content);
                    }
                    mItemType = content.getType();
                    updateContent(content);
                } else {
                    Log.e(getArguments().getString("modulePresenterTag"), result.getError(), "Fetch content failure!");
                }
            }
        });
    }

    /**
     * Unread chat counts are fetched only for a logged-in customer with the chat add-on outside
     * the more-menu list; otherwise the profile renders at once with zero unread messages and
     * whatever customer, possibly null, the interactor returned.
     */
    @Override
    public void updateProfile() {
        Customer customer = mInteractor.fetchCustomer();
        boolean addOnChat = mInteractor.isAddOnChatEnabled();

        final CardList.Type itemsType = (CardList.Type) getArguments().getSerializable("cardListType");
        if (customer != null && addOnChat && itemsType != CardList.Type.MORE_MENU_LIST) {
            // Both callbacks render with chat on, one after the rooms are fetched and one from the
            // message-count update; a failed fetch only logs and leaves the profile unrendered.
            mInteractor.fetchChatContent(new ChatManager.Callback() {
                @Override
                public void onFetchAndStoreChatRoomsFinished(FetchContentResult<ChatManager.ChatRooms> result) {
                    if (!result.hasError()) {
                        int unreadChatCount = result.getContent().getUnreadChatCount();
                        updateProfile(customer, true, unreadChatCount);
                    } else {
                        Log.e(CardListPresenterImpl.class.getSimpleName(), "Failure on fetch content!", result.getError());
                    }
                }

                @Override
                public void onUpdateChatRoomsWithMessageCountFinished(int unreadMessageCount) {
                    updateProfile(customer, true, unreadMessageCount);
                }
            });
        } else {
            updateProfile(customer, addOnChat, 0);
        }
    }

    /**
     * Skips rendering when detached from the activity or when no view is registered under
     * modulePrimaryViewTag.
     */
    private void updateProfile(Customer customer, boolean addOnChat, int unreadChatCount) {
        if (getActivity() == null) {
            return;
        }

        CardListView view = (CardListView) ((MainActivity) getActivity()).getView(getArguments().getString("modulePrimaryViewTag"));
        if (view != null) {
            view.renderViewModel(mViewModelFactory.create(customer, addOnChat, unreadChatCount));
        }
    }

    /**
     * Any searchKey argument, even an empty one, marks the list as a search. The list view model
     * renders first, then updateProfile renders the profile view model on the same view.
     */
    private void updateContent(CardListPresenterModel content) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        boolean isSearch = getArguments().containsKey("searchKey");
        CardListView view = (CardListView) activity.getView(getArguments().getString("modulePrimaryViewTag"));
        mViewModel = createViewModel(isSearch, content);
        if (view != null) {
            view.renderViewModel(mViewModel);
        }
        updateProfile();
    }

    /**
     * A groupId of -1 keeps the current group, while filterId is always applied; mViewModel must
     * already have been built and the primary view must be registered.
     */
    @Override
    public void showCardList(int groupId, int filterId) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (groupId != -1) {
            mViewModel.setSelectedGroupId(groupId);
        }
        mViewModel.setSelectedFilterId(filterId);
        mViewModel.setCustomerLogged(mInteractor.isCustomerLogged());

        CardListView view = (CardListView) activity.getView(getArguments().getString("modulePrimaryViewTag"));
        view.renderViewModel(mViewModel);
    }

    /**
     * Codes 1023, 1017 and 1026 go to the more-menu, panel-calendar and tour detail routes; every
     * other code opens the generic card detail.
     */
    @Override
    public void showCardDetail(String cardId, int itemType) {
        // Route by item type code.
        if (itemType == 1023) {
            mRouter.showMoreMenuDetail(cardId);
        } else if (itemType == 1017) {
            mRouter.showPanelCalendarDetail(cardId);
        } else if (itemType == 1026) {
            mRouter.showTourDetail(cardId);
        } else {
            mRouter.showCardDetail(cardId);
        }
    }

    /**
     * Searches the cached list when there is one, except for RECENTS and WISH_LIST; unlike
     * loadContent, IN_THEATRE uses the cache here. A fetch caches its result under getCacheId even
     * when itemId is 0, then searches it.
     */
    @Override
    public void showSearchResults(final int groupId,
                                  final int filterId,
                                  final String searchKey,
                                  final int searchFilter) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        final Bundle arguments = getArguments();
        final Integer itemId = arguments.getInt("itemId");

        final CardList.Type itemsType = (CardList.Type) arguments.getSerializable("cardListType");

        // Get content from cache.
        CardListPresenterModel contentCache = loadCache();

        if (contentCache != null
                && itemsType != CardList.Type.RECENTS
                && itemsType != CardList.Type.WISH_LIST) {
            search(contentCache, groupId, filterId, searchKey, searchFilter);
        } else {
            mInteractor.fetchContent(itemId, new SimpleCardListInteractorCallback() {
                @Override
                public void onFetchContentFinished(FetchContentResult<CardListPresenterModel> result) {
                    if (!result.hasError()) {
                        CardListPresenterModel content = result.getContent();
                        mContentCacheStore.saveCache(getCacheId(), content);
                        search(content, groupId, filterId, searchKey, searchFilter);
                    } else {
                        Log.e(getArguments().getString("modulePresenterTag"), "Fetch content failure!", result.getError());
                    }
                }
            });
        }
    }

    @Override
    public boolean isInWishList(String id, String tag) {
        return mInteractor.isInWishList(id, tag);
    }

    /**
     * Logged-out users get the wish-list alert and false, and the interactor is not asked.
     */
    @Override
    public boolean toggle(String id, String tag) {
        if (!mInteractor.isCustomerLogged()) {
            showWishlistAlertDialog();

            return false;
        } else {
            return mInteractor.toggle(id, tag);
        }
    }

    /**
     * isSearch is true for a non-empty key or any filter other than 1, so key "" with filter 1 is
     * not a search. The new view model replaces mViewModel even if the fragment has since
     * detached; -1 for group or filter leaves that selection as the factory created it.
     */
    private void search(CardListPresenterModel list, int groupId, int filterId,
                        String searchKey, int searchFilter) {
        final boolean isSearch = !TextUtils.isEmpty(searchKey) || searchFilter != 1;
        mInteractor.search(list, groupId, filterId, searchKey, searchFilter, new SimpleCardListInteractorCallback() {
            @Override
            public void onSearchContentFinished(FetchContentResult<CardListPresenterModel> result) {
                mViewModel = CardListPresenterImpl.this.createViewModel(isSearch, result.getContent());

                if (groupId != -1) {
                    mViewModel.setSelectedGroupId(groupId);
                }
                if (filterId != -1) {
                    mViewModel.setSelectedFilterId(filterId);
                }

                String primaryViewTag = getArguments().getString("modulePrimaryViewTag");
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null) {
                    return;
                }

                CardListView view = (CardListView) activity.getView(primaryViewTag);
                if (view != null) {
                    view.renderViewModel(mViewModel);
                }
            }
        });
    }

    /**
     * Overridable hook; the logged-in flag is read on each call, so the model reflects the current
     * login state.
     */
    protected CardListViewModel createViewModel(boolean isSearch, CardListPresenterModel content) {
        return mViewModelFactory.create(mInteractor.isCustomerLogged(), isSearch, content);
    }

    @Override
    public void showWishlistAlertDialog() {
        mRouter.showWishlistAlertDialog(getString(R.string.cardDetail_favouriteWarning));
    }

    @Override
    public void hideWishList() {
        // Stop observing wish list changes.
        mWishListManager.unregisterFavouriteObserver(this);
    }

    /**
     * A null or empty URL for the type does nothing; the emailSocialUrl type goes to the mail
     * route, any other to the URL route.
     */
    @Override
    public void openSocialUrl(String type) {
        final String url = mInteractor.fetchSocialUrl(type);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if ("emailSocialUrl".equals(type)) {
            mRouter.openEmail(url);
        } else {
            mRouter.openUrl(url);
        }
    }

    @Override
    public void showCredits() {
        mRouter.showCredits();
    }

    /**
     * With a customer already present, opens the user area directly on its chat page instead of
     * the login screen.
     */
    @Override
    public void showLogin() {
        if (mInteractor.fetchCustomer() == null) {
            mRouter.showLogin();
        } else {
            showUserArea(true);
        }
    }

    @Override
    public void showUserArea(boolean openChatPage) {
        mRouter.showUserArea(openChatPage);
    }

    /**
     * Observer callback from the wish list manager; only WishListEntry arguments trigger a full
     * refetch through updateContent, which bypasses the cache.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof WishListManager.WishListEntry) {
            // Load again content as we may have something to update on the screen.
            updateContent();
        }
    }
}
