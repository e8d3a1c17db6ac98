/*
 * A retained fragment acts as the presenter. onAttach takes the router from the host activity.
 * onActivityCreated then takes the managers from the MainActivityComponent and renders for the
 * first time. Each update rebuilds the menu view model from stored items and meta-data, then
 * renders the profile, which may wait for an asynchronous chat fetch. The managers stay null until
 * onActivityCreated has run.
 */
package com.obverel.showtime.module.moremenu.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;
import com.obverel.showtime.module.moremenu.router.MoreMenuRouter;
import com.obverel.showtime.module.moremenu.view.MoreMenuView;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuItemViewModel;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuProfileViewModel;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuViewModel;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The more menu lists the children of the "more" main menu item (type 1019), in their order, and
 * the social links set in the meta-data; its bottom bar shows only when there is a link.
 */
public class MoreMenuPresenterImpl extends Fragment implements MoreMenuPresenter {

    /**
     * Prepended to every meta-data key, so "fbSocialUrl" is read as
     * "com.obverel.juice.fbSocialUrl".
     */
    private static final String META_DATA_PREFIX = "com.obverel.juice.";
    private static final int MORE_MENU_ITEM_TYPE = 1019;

    /**
     * The setting names of the social links, and the info bar channels they show on.
     */
    private static final String[] SOCIAL_KEYS = {"webSiteSocialUrl", "fbSocialUrl", "instagramSocialUrl",
            "twitterSocialUrl", "youTubeSocialUrl", "emailSocialUrl"};
    /**
     * Parallel to SOCIAL_KEYS: the channel at index i belongs to the key at index i. The loop in
     * createViewModel indexes this array by the key count, so a key added without a channel throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final InfoBarView.Channel[] SOCIAL_CHANNELS = {InfoBarView.Channel.WEB,
            InfoBarView.Channel.FACEBOOK, InfoBarView.Channel.INSTAGRAM, InfoBarView.Channel.TWITTER,
            InfoBarView.Channel.YOUTUBE, InfoBarView.Channel.EMAIL};

    /**
     * Starts as the dummy router and falls back to it on detach, so router calls never meet a null
     * field.
     */
    private MoreMenuRouter mRouter = MoreMenuRouter.DUMMY_ROUTER;

    private MetaData mMetaData;
    private CustomerManager mCustomerManager;
    private ChatManager mChatManager;
    private ThemeManager mThemeManager;

    public static MoreMenuPresenterImpl newInstance() {
        MoreMenuPresenterImpl fragment = new MoreMenuPresenterImpl();
        // The retained instance survives activity recreation, and onAttach and onActivityCreated
        // run again for the new activity, which refreshes the router and the managers.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MoreMenuRouter.
        mRouter = (MoreMenuRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity.
        MainActivityComponent component = ((MainActivity) getActivity()).getComponent();
        mMetaData = component.getMetaData();
        mCustomerManager = component.getCustomerManager();
        mChatManager = component.getChatManager();
        mThemeManager = component.getThemeManager();

        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the detached activity so that later router calls reach the dummy router.
        mRouter = MoreMenuRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        // Loading and updating do the same work: both rebuild everything from the stored data.
        updateContent();
    }

    @Override
    public void updateContent() {
        MoreMenuView view = getMoreMenuView();
        if (view != null) {
            view.renderViewModel(createViewModel());
        }
        // The profile is still attempted when the menu view is missing; its own path checks the
        // view again.
        updateProfile();
    }

    private MoreMenuViewModel createViewModel() {
        MoreMenuViewModel viewModel = new MoreMenuViewModel();

        Item example = new Item();
        example.setType(MORE_MENU_ITEM_TYPE);
        // Only the type is set on the example, so the first item of that type is taken. If there
        // is none, the title stays unset and the entry list stays empty.
        Item moreMenuItem = example.queryFirstByExample();
        if (moreMenuItem != null) {
            String title = moreMenuItem.getTranslatedTitle();
            viewModel.setTitle(mThemeManager.getBoolean("moreMenu_navigationBar_titleCaps") ? title.toUpperCase() : title);

            example = new Item();
            example.setParentItem(moreMenuItem);
            List<Item> entries = example.queryByExample();
            // Sorts the queried list in place, so the menu follows Item.ORDER_COMPARATOR rather
            // than query order.
            Collections.sort(entries, Item.ORDER_COMPARATOR);

            List<MoreMenuItemViewModel> menuItems = new ArrayList<>();
            for (Item entry : entries) {
                // Carries the entry's pk and type so that showMenuItem(id, type) can route the
                // tap.
                menuItems.add(new MoreMenuItemViewModel(entry.getPk(), entry.getType(), entry.getTranslatedTitle()));
            }
            viewModel.setMenuItems(menuItems);
        }

        List<InfoBarSocialViewModel> socialViewModels = new ArrayList<>();
        // Channels keep the SOCIAL_KEYS order, and empty or unset URLs are skipped. Example: with
        // only fbSocialUrl and emailSocialUrl set, the bar shows FACEBOOK then EMAIL; with none
        // set, the list is empty and the bar is hidden.
        for (int i = 0; i < SOCIAL_KEYS.length; i++) {
            String url = getSocialUrl(SOCIAL_KEYS[i]);
            if (!TextUtils.isEmpty(url)) {
                InfoBarSocialViewModel socialViewModel = new InfoBarSocialViewModel();
                socialViewModel.setChannel(SOCIAL_CHANNELS[i]);
                socialViewModel.setUrl(url);
                socialViewModels.add(socialViewModel);
            }
        }
        viewModel.setSocialViewModels(socialViewModels);
        viewModel.setMoreMenuBottomBarVisible(!socialViewModels.isEmpty());
        return viewModel;
    }

    /**
     * The unread chat count is asked only for a logged customer with the chat add-on.
     */
    @Override
    public void updateProfile() {
        // Null until onActivityCreated, so profile updates requested earlier do nothing.
        if (mCustomerManager == null) {
            return;
        }
        final Customer customer = mCustomerManager.loadCustomer();
        // An unset flag comes back null and counts as disabled.
        Boolean addOnChat = mMetaData.getValue(META_DATA_PREFIX + "addOnChatEnabled", Boolean.class);
        if (customer != null && addOnChat != null && addOnChat) {
            // The result can arrive later, so the customer is captured as final. Both callbacks
            // render the profile, but a failed fetch only logs and renders nothing.
            mChatManager.fetchAndStoreChatRooms(new ChatManager.Callback() {
                @Override
                public void onFetchAndStoreChatRoomsFinished(FetchContentResult<ChatManager.ChatRooms> result) {
                    if (!result.hasError()) {
                        updateProfile(customer, result.getContent().getUnreadChatCount());
                    } else {
                        Log.e(MoreMenuPresenterImpl.class.getSimpleName(), "Failure on fetch content!", result.getError());
                    }
                }

                @Override
                public void onUpdateChatRoomsWithMessageCountFinished(int unreadMessageCount) {
                    updateProfile(customer, unreadMessageCount);
                }
            });
        } else {
            // A logged-out customer or a disabled chat renders with count 0: no badge and empty
            // count text.
            updateProfile(customer, 0);
        }
    }

    private void updateProfile(Customer customer, int unreadChatCount) {
        MoreMenuView view = getMoreMenuView();
        if (view == null) {
            return;
        }
        MoreMenuProfileViewModel viewModel = new MoreMenuProfileViewModel();
        viewModel.setCustomerLogged(customer != null);
        // Example: 3 unread gives "3" and a badge if logged in; 0 gives "" and no badge.
        viewModel.setChatPushMessageCount(unreadChatCount > 0 ? String.valueOf(unreadChatCount) : "");
        viewModel.setShowUserBadge(customer != null && unreadChatCount > 0);
        if (customer != null) {
            viewModel.setProfileImageUrl(customer.getPictureUrl());
        }
        view.renderViewModel(viewModel);
    }

    /**
     * @return the view, or null once the presenter has left its activity
     */
    private MoreMenuView getMoreMenuView() {
        // getActivity is null once the fragment is detached, and the activity may also have no
        // view registered under MoreMenuView.TAG.
        MainActivity activity = (MainActivity) getActivity();
        return activity != null ? (MoreMenuView) activity.getView(MoreMenuView.TAG) : null;
    }

    private String getSocialUrl(String key) {
        return mMetaData.getValue(META_DATA_PREFIX + key, String.class);
    }

    @Override
    public void showMenuItem(int id, int type) {
        mRouter.showMenuItem(id, type);
    }

    @Override
    public void showCredits() {
        mRouter.showCredits();
    }

    @Override
    public void showLogin() {
        // Reads the customer on every call, so a login or logout made since the last render is
        // respected.
        if (mCustomerManager.loadCustomer() == null) {
            mRouter.showLogin();
        } else {
            mRouter.showUserArea(true);
        }
    }

    /**
     * An unset link opens nothing; the email link opens the mail app.
     */
    @Override
    public void openSocialUrl(String key) {
        String url = getSocialUrl(key);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The choice rests on the key, not on the URL's form.
        if ("emailSocialUrl".equals(key)) {
            mRouter.openEmail(url);
        } else {
            mRouter.openUrl(url);
        }
    }
}
