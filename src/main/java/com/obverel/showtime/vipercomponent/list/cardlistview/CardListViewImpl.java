/*
 * Drives a card list screen built as a Fragment: a toolbar with logo or title, a back or profile
 * button, search and info bars, a group and filter widget, and a ListView of cards. The presenter
 * is looked up through MainActivity by the "modulePresenterTag" argument and pushes data in
 * through the two renderViewModel overloads. User actions such as group and filter taps, typed
 * searches, date filters, wish-list toggles, card taps and social links go back to that presenter.
 * Selected group, filter, date filter and scroll position are kept in fields, saved in
 * onSaveInstanceState and restored in onCreateView. Views are bound in onCreateView and managers
 * are injected in onActivityCreated, so rendering must come after both.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.common.util.ToolbarViews;
import com.obverel.showtime.common.view.card.BaseCardAdapter;
import com.obverel.showtime.common.view.card.CardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;
import com.obverel.showtime.common.widget.RightDrawableEditText;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.list.CardListPresenter;
import com.obverel.showtime.vipercomponent.list.CardListView;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListFilterViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListGroupViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListProfileViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Passive view: it keeps only selection and scroll state and asks the presenter for every list
 * change, receiving the result back through renderViewModel.
 */
public class CardListViewImpl extends Fragment implements CardListView {

    /**
     * Bundle keys for the instance state; each one is written in onSaveInstanceState and read back
     * under the same name in onCreateView, so the two places must stay in step.
     */
    private static final String STATE_SELECTED_GROUP_ID = "selectedGroupId";
    private static final String STATE_SELECTED_GROUP_NAME = "selectedGroupName";
    private static final String STATE_SELECTED_FILTER_ID = "selectedFilterId";
    private static final String STATE_SEARCH_ADVANCED_FILTER_ACTIVE = "searchAdvancedFilterActive";
    private static final String STATE_LIST_INDEX = "listIndex";
    private static final String STATE_LIST_TOP = "listTop";

    /**
     * Sentinel stored in mSelectedGroupId and mSelectedFilterId while the user has not tapped a
     * group or filter in this view.
     */
    private static final int INVALID_STATE_SELECTION = -1;
    /**
     * Sentinel for mListIndex and mListTop; showListItems treats the pair as "no saved scroll
     * position" only when both equal it.
     */
    private static final int INVALID_STATE_LIST = -1;

    /**
     * The four injected managers are null until onActivityCreated calls inject, so nothing in
     * onCreateView may touch them.
     */
    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    WishListManager mWishListManager;

    private RelativeLayout mLayout;

    private View mToolbarLayout;
    private GroupWidgetView mGroupView;
    private ListView mCardList;

    private ViewGroup mEmptyLayout;
    private CustomFontTextView mEmptyText;
    private CustomFontTextView mEmptyTitle;
    private CustomFontTextView mEmptySubtitle;
    private ImageView mEmptySearchImage;

    private ImageView mToolbarLogo;
    private CustomFontTextView mToolbarTitle;
    private CustomFontAutofitTextView mToolbarUserBadge;
    private CustomFontAutofitTextView mHeaderTitle;
    private ImageView mToolbarProfile;
    private ImageView mToolbarBackArrow;
    private ImageView mToolbarLine;

    private View mSearchWidgetContainer;
    private View mDefaultToolbarWidget;
    private View mToolbarSearchWidget;
    private View mToolbarSearchWidgetAdvanced;
    private CustomFontTextView mSearchWidgetAdvancedLabel;
    private CustomFontTextView mSearchActiveFilterLabel;
    private CustomFontTextView mSearchActiveFilterIcon;
    private ImageView mSearchOpenButton;
    private ImageView mInfoButton;
    private InfoBarView mInfoBarView;
    private CustomFontTextView mSearchCloseButton;
    private CustomFontEditText mSearchWidgetEditText;
    private ImageView mSearchWidgetIcon;
    private ImageView mCodeButton;

    /**
     * Profile placeholders set by applySectionDefaultTheme or applySectionColorTheme; they stay
     * null until a CardListViewModel has been rendered at least once.
     */
    private Drawable mNormalProfilePlaceholder;
    private Drawable mLoggedProfilePlaceholder;
    /**
     * Clear-search icon loaded in applyCommonTheme and placed as the right drawable of the search
     * box by search whenever the query is non-empty.
     */
    private Drawable mClearSearch;

    private View mSearchAdvancedWidgetMask;
    private ImageView mSearchPopoverTriangle;
    private View mSearchAdvancedFilterPanel;

    /**
     * Value of the chosen date filter, one of the 1..7 codes assigned in initSearchFiltersView; 1
     * is the first entry and is the default on a fresh start and after cancelSearch.
     */
    private int mSearchAdvancedFilterActive;

    private View mInfoBar;
    private CustomFontAutofitTextView mInfoBarCloseButton;

    /**
     * Adapter currently on mCardList; showListItems replaces it, and any CardAdapter has its
     * wish-list observer unregistered first and again in onDestroy.
     */
    private BaseCardAdapter mAdapter;

    /**
     * Name of the group shown, used by trackScreen to build the screen title; set by showGroups
     * and by group taps.
     */
    private String mSelectedGroupName;
    /**
     * Ids sent to the presenter with each search; all start at their -1 sentinels and are
     * overwritten from saved state when there is one.
     */
    private int mSelectedGroupId = INVALID_STATE_SELECTION;
    private int mSelectedFilterId = INVALID_STATE_SELECTION, mListIndex = INVALID_STATE_LIST,
            mListTop = INVALID_STATE_LIST;

    /**
     * Copies the presenter arguments into a new Bundle; the copy must carry "modulePresenterTag",
     * since getPresenter reads it on every presenter call.
     */
    public static CardListViewImpl newInstance(Bundle presenterArguments) {
        final CardListViewImpl view = new CardListViewImpl();
        final Bundle arguments = new Bundle();
        arguments.putAll(presenterArguments);
        view.setArguments(arguments);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_card_list, container, false);
        mToolbarLayout = mLayout.findViewById(R.id.toolbar_layout);
        mToolbarLogo = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_logo);
        mToolbarProfile = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_profile);
        mToolbarBackArrow = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_back_arrow);
        mToolbarLine = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_line);
        mToolbarTitle = (CustomFontTextView)mToolbarLayout.findViewById(R.id.toolbar_title);
        mToolbarUserBadge = (CustomFontAutofitTextView)mLayout.findViewById(R.id.toolbar_user_badge);

        mDefaultToolbarWidget = mToolbarLayout.findViewById(R.id.toolbar_default_widget);
        mToolbarSearchWidget = mToolbarLayout.findViewById(R.id.toolbar_search_widget);
        mSearchWidgetContainer = mToolbarSearchWidget.findViewById(R.id.search_widget_container);
        mSearchWidgetIcon = (ImageView)mSearchWidgetContainer.findViewById(R.id.search_widget_icon);
        mSearchOpenButton = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_search_button);
        mCodeButton = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_code_button);
        mSearchCloseButton = (CustomFontTextView)mToolbarLayout.findViewById(R.id.close_search_button);
        mSearchWidgetEditText = (CustomFontEditText)mToolbarLayout.findViewById(R.id.search_widget_edit_text);
        mToolbarSearchWidgetAdvanced = mToolbarLayout.findViewById(R.id.toolbar_search_widget_advanced);
        // Returning true consumes every touch on the advanced search bar, so taps there do not
        // fall through to the list or group views drawn beneath it.
        mToolbarSearchWidgetAdvanced.setOnTouchListener((v, event) -> {
            return true;
        });

        mSearchWidgetAdvancedLabel = (CustomFontTextView)mToolbarLayout.findViewById(R.id.search_widget_advanced_label);

        mSearchActiveFilterLabel = (CustomFontTextView)mToolbarLayout.findViewById(R.id.search_active_filter_label);
        mSearchActiveFilterIcon = (CustomFontTextView)mToolbarLayout.findViewById(R.id.search_active_filter_icon);
        mSearchPopoverTriangle = (ImageView)mToolbarLayout.findViewById(R.id.popover_triangle);
        mSearchAdvancedFilterPanel = mToolbarLayout.findViewById(R.id.search_advanced_filter_panel);
        mSearchAdvancedWidgetMask = mLayout.findViewById(R.id.search_advanced_widget_mask);

        mInfoButton = (ImageView)mToolbarLayout.findViewById(R.id.toolbar_info_button);
        mInfoBar = mToolbarLayout.findViewById(R.id.info_bar);
        mInfoBarView = (InfoBarView)mToolbarLayout.findViewById(R.id.info_bar_widget);
        mInfoBarView.setSeparatorVisibility(View.GONE);
        // Each social channel first logs its label through trackSocialSelection and then asks the
        // presenter to open the URL stored under a matching key; an unlisted channel falls into
        // default and does nothing.
        mInfoBarView.setOnChannelIconClickListener(new InfoBarView.OnInfoClickListener() {
            @Override
            public void onChannelClick(InfoBarView.Channel channel) {
                switch (channel) {
                    case WEB:
                        trackSocialSelection("WebSite");
                        openSocialUrl("webSiteSocialUrl");
                        break;
                    case FACEBOOK:
                        trackSocialSelection("Facebook");
                        openSocialUrl("fbSocialUrl");
                        break;
                    case INSTAGRAM:
                        trackSocialSelection("Instagram");
                        openSocialUrl("instagramSocialUrl");
                        break;
                    case TWITTER:
                        trackSocialSelection("Twitter");
                        openSocialUrl("twitterSocialUrl");
                        break;
                    case YOUTUBE:
                        trackSocialSelection("YouTube");
                        openSocialUrl("youTubeSocialUrl");
                        break;
                    case EMAIL:
                        trackSocialSelection("Email");
                        openSocialUrl("emailSocialUrl");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCreditsClick() {
                // The credits entry logs its own analytics event before handing navigation to the
                // presenter.
                mAnalyticsManager.trackEvent(Analytics.Event.SELECT_DEVELOPER);
                getPresenter().showCredits();

            }
        });

        mInfoBarCloseButton = (CustomFontAutofitTextView)mToolbarLayout.findViewById(R.id.close_info_bar);
        mInfoBarCloseButton.setOnClickListener(view -> hideInfoBar());

        mEmptyLayout = (ViewGroup)mLayout.findViewById(R.id.search_no_results_layout);
        mEmptySearchImage = (ImageView)mEmptyLayout.findViewById(R.id.search_no_results_image);
        mEmptyTitle = (CustomFontTextView)mEmptyLayout.findViewById(R.id.search_no_results_title);
        mEmptySubtitle = (CustomFontTextView)mEmptyLayout.findViewById(R.id.search_no_results_subtitle);
        mEmptyText = (CustomFontTextView)mLayout.findViewById(R.id.empty);
        mHeaderTitle = (CustomFontAutofitTextView)mLayout.findViewById(R.id.header_title);
        mGroupView = (GroupWidgetView)mLayout.findViewById(R.id.group_view);
        mCardList = (ListView)mLayout.findViewById(android.R.id.list);

        // The presenter is null-checked here because the fragment may already be detached from
        // MainActivity when the tap arrives.
        mToolbarProfile.setOnClickListener(view -> {
            CardListPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.showLogin();
            }
        });

        mToolbarProfile.setVisibility(View.VISIBLE);


        // The back arrow hands control to the activity's own back handling rather than to the
        // presenter.
        mToolbarBackArrow.setOnClickListener(view -> getActivity().onBackPressed());

        // With saved state every selection and scroll field is restored, so a rotation keeps the
        // chosen group, filter, date filter and position; without it the fields keep their -1
        // defaults and only the date filter is set to its first value.
        if (savedInstanceState != null) {
            mSelectedGroupId = savedInstanceState.getInt(STATE_SELECTED_GROUP_ID);
            mSelectedGroupName = savedInstanceState.getString(STATE_SELECTED_GROUP_NAME);
            mSelectedFilterId = savedInstanceState.getInt(STATE_SELECTED_FILTER_ID);
            mListIndex = savedInstanceState.getInt(STATE_LIST_INDEX);
            mListTop = savedInstanceState.getInt(STATE_LIST_TOP);
            mSearchAdvancedFilterActive = savedInstanceState.getInt(STATE_SEARCH_ADVANCED_FILTER_ACTIVE);
        } else {
            mSearchAdvancedFilterActive = 1;
        }

        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application)getActivity().getApplication()).getComponent().inject(this);

        mLayout.setBackgroundColor(mThemeManager.getColor("cardList_backgroundColor", 0));
        mThemeManager.applyTheme(mEmptyTitle, "cardList_search_noResultText1Font", "cardList_search_noResultText1Color", "cardList_search_noResultText1Size", true);
        mThemeManager.applyTheme(mEmptySubtitle, "cardList_search_noResultText2Font", "cardList_search_noResultText2Color", "cardList_search_noResultText2Size", true);
        mThemeManager.applyTheme(mEmptyText, "cardList_emptyTextFont", "cardList_emptyTextColor", "cardList_emptyTextSize", true);

        // Builds an oval filled with the chat badge color, so the badge number is drawn inside a
        // colored circle.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(mThemeManager.getColor("chat_badge_backgroundColor"));
        mToolbarUserBadge.setBackground(background);
        mThemeManager.applyTheme(mToolbarUserBadge, "chat_badge_numberTextFont", "chat_badge_numberTextColor", "chat_badge_numberTextSize");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the scroll position whenever the screen leaves the foreground, so a later
        // showListItems can scroll back to it.
        saveListPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onPause runs before this, so mListIndex and mListTop hold the position saveListPosition
        // captured there.
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_GROUP_ID, mSelectedGroupId);
        outState.putString(STATE_SELECTED_GROUP_NAME, mSelectedGroupName);
        outState.putInt(STATE_SELECTED_FILTER_ID, mSelectedFilterId);
        outState.putInt(STATE_LIST_INDEX, mListIndex);
        outState.putInt(STATE_LIST_TOP, mListTop);
        outState.putInt(STATE_SEARCH_ADVANCED_FILTER_ACTIVE, mSearchAdvancedFilterActive);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter from observing wish-list changes once the fragment is destroyed; only
        // CardAdapter instances hold such an observer.
        if (mAdapter != null && mAdapter instanceof CardAdapter) {
            ((CardAdapter)mAdapter).unregisterWishListObserver();
        }
    }

    @Override
    public void renderViewModel(final CardListViewModel viewModel) {
        applyTheme(viewModel);

        initSearchView();

        mToolbarTitle.setText(viewModel.getTitle());
        mToolbarTitle.setVisibility(View.VISIBLE);
        // The header is placed below the toolbar with a layout rule, so it sits under the toolbar
        // instead of overlapping it.
        if (viewModel.hasHeaderTitle()) {
            mHeaderTitle.setText(viewModel.getHeaderTitle());
            mHeaderTitle.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)mHeaderTitle.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.toolbar_layout);
        } else {
            mHeaderTitle.setVisibility(View.GONE);
        }

        // Three cases for the group widget: hidden when the model forbids it; fully populated,
        // with click listeners bound, when no filter is selected and groups exist; otherwise only
        // made visible, keeping whatever items and listeners it already has.
        if (!viewModel.canShowGroupView()) {
            mGroupView.setVisibility(View.GONE);
            mGroupView.setFilterVisibility(View.GONE);
        }
        else if (viewModel.getSelectedFilterId() == CardListViewModel.NO_SELECTION && viewModel.hasGroups()) {
            mGroupView.setVisibility(View.VISIBLE);
            showGroups(viewModel);
            showFilters(viewModel);

            // The listeners capture this viewModel. A group tap stores the group and asks for its
            // list with filter -1 and no screen tracking; a filter tap stores the filter and asks
            // with group -1, tracking the screen.
            mGroupView.setOnClickListener(new GroupWidgetView.OnClickListener() {
                @Override
                public void onGroupClick(int groupId, String groupName) {
                    Log.d(getClass().getName(), "Clicked Group: %d", groupId);
                    mSelectedGroupName = groupName;
                    if (mSelectedGroupId == INVALID_STATE_SELECTION || groupId != mSelectedGroupId) {
                        mSelectedGroupId = groupId;
                    }
                    showCardList(viewModel, groupId, -1, false);
                }

                @Override
                public void onFilterClick(int filterId) {
                    Log.d(getClass().getName(), "Clicked Filter: %d", filterId);
                    if (mSelectedFilterId == INVALID_STATE_SELECTION || filterId != mSelectedFilterId) {
                        mSelectedFilterId = filterId;
                    }

                    showCardList(viewModel, -1, filterId, true);
                }
            });

        } else {
            mGroupView.setVisibility(View.VISIBLE);
        }

        // Refreshes the filter row for the selected group even when the branch above did not
        // repopulate the widget.
        if (viewModel.getSelectedGroupId() != CardListViewModel.NO_SELECTION && viewModel.hasGroups()) {
            showFilters(viewModel);
        }

        // With no groups but the widget allowed, only the group row is hidden and the filter row
        // stays under showFilters' control.
        if (!viewModel.hasGroups() && viewModel.canShowGroupView()) {
            mGroupView.setGroupVisibility(View.GONE);
        }

        initToolbar(viewModel);

        // Empty list: with an empty drawable, the image layout is shown with title and subtitle;
        // without one, only the plain mEmptyText is filled and both the layout and the list are
        // hidden. Either way the adapter is detached so no old cards remain.
        if (!viewModel.hasListItems()) {
            if (viewModel.hasEmptyDrawable()) {
                mEmptyText.setText("");
                boolean titleCaps = mThemeManager.getBoolean("cardList_search_noResultText1Caps");
                boolean subtitleCaps = mThemeManager.getBoolean("cardList_search_noResultText2Caps");

                String noResultsTitle = viewModel.getEmptyMessageTitle();
                String noResultsSubtitle = viewModel.getEmptyMessageSubtitle();
                // Upper-casing applies only to a non-empty string when the caps flag is on; for
                // example "No results" with caps becomes "NO RESULTS", while null or "" is passed
                // through unchanged.
                mEmptyTitle.setText(!TextUtils.isEmpty(noResultsTitle) && titleCaps ? noResultsTitle.toUpperCase() : noResultsTitle);
                mEmptySubtitle.setText(!TextUtils.isEmpty(noResultsSubtitle) && subtitleCaps ? noResultsSubtitle.toUpperCase() : noResultsSubtitle);
                mEmptySearchImage.setImageDrawable(viewModel.getEmptyDrawable());
                mEmptyLayout.setVisibility(View.VISIBLE);
                mCardList.setVisibility(View.GONE);
            } else {
                boolean emptyTextCaps = mThemeManager.getBoolean("cardList_emptyTextCaps");
                String emptyText = viewModel.getEmptyMessageTitle();
                mEmptyText.setText(!TextUtils.isEmpty(emptyText) && emptyTextCaps ? emptyText.toUpperCase() : emptyText);

                mEmptyLayout.setVisibility(View.GONE);
                mCardList.setVisibility(View.GONE);
            }
            mCardList.setAdapter(null);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyText.setText("");
            mCardList.setVisibility(View.VISIBLE);
            showListItems(viewModel);
        }

        // The screen is tracked here only while no filter has been tapped and search is closed;
        // filter taps track through showCardList instead.
        if (mSelectedFilterId == INVALID_STATE_SELECTION && !isSearchViewVisible()) {
            trackScreen(mSelectedFilterId, viewModel);
        }
    }

    /**
     * Resets the saved scroll so the new list opens at the model's top position. With search open
     * it cancels the search, which itself sends an empty query to the presenter, instead of
     * calling showCardList. Because cancelSearch hides the search widget, the tracking check below
     * still passes after a cancel.
     */
    private void showCardList(
            final CardListViewModel viewModel, int groupId, int filterId, boolean trackScreen) {
        mListIndex = INVALID_STATE_LIST;
        mListTop = INVALID_STATE_LIST;

        if (isSearchViewVisible()) {
            cancelSearch();
        } else {
            CardListPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.showCardList(groupId, filterId);
            }
        }

        if (!isSearchViewVisible() && trackScreen) {
            trackScreen(filterId, viewModel);
        }

        setSearchHint(viewModel);
    }

    /**
     * A fresh FilterStyle gets the shared keys first and then either the section or the default
     * colors, and is only handed to mGroupView once complete.
     */
    private void applyTheme(CardListViewModel viewModel) {
        FilterStyle filterStyle = new FilterStyle();

        applyCommonTheme(filterStyle);

        if (viewModel.isSectionColorEnabled()) {
            applySectionColorTheme(filterStyle, viewModel.getForegroundColorThemeKey(), viewModel.getBackgroundColorThemeKey());
        } else {
           applySectionDefaultTheme(filterStyle);
        }

        mGroupView.setFilterStyle(filterStyle);
    }

    /**
     * Theming shared by both section modes: toolbar and search bar colors, the date filter popup,
     * the info bar and the filter style keys for fonts, sizes and borders that do not depend on
     * section colors.
     */
    private void applyCommonTheme(FilterStyle filterStyle) {

        mToolbarLayout.findViewById(R.id.toolbar).setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_backgroundColor"));
        mClearSearch = mThemeManager.getDrawable("cardList_navigationBar_search_textfieldClearButtonImage", "cardList_navigationBar_search_textfieldClearButtonImageColor");
        mToolbarSearchWidgetAdvanced.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_backgroundColor"));
        mToolbarSearchWidget.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_search_backgroundColor"));
        mThemeManager.applyTheme(mSearchWidgetEditText, "cardList_navigationBar_search_textfieldFont", "cardList_navigationBar_search_textfieldColor", "cardList_navigationBar_search_textfieldPlaceholderColor", "cardList_navigationBar_search_textfieldSize");
        mThemeManager.applyTheme(mSearchWidgetAdvancedLabel, "cardList_navigationBar_search_advanced_labelTextFont", "cardList_navigationBar_search_advanced_labelTextColor", "cardList_navigationBar_search_advanced_labelTextSize");
        mThemeManager.applyTheme(mSearchActiveFilterLabel, "cardList_navigationBar_search_advanced_buttonTextFont", "cardList_navigationBar_search_advanced_buttonTextColor", "cardList_navigationBar_search_advanced_buttonTextSize");
        mSearchActiveFilterIcon.setTextColor(mThemeManager.getColor("cardList_navigationBar_search_advanced_buttonTextColor"));
        mThemeManager.applyTheme(mSearchPopoverTriangle, "cardList_navigationBar_search_advanced_popup_triangleImage", "cardList_navigationBar_search_advanced_popup_triangleImageColor");
        mSearchAdvancedFilterPanel.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_search_advanced_popup_backgroundColor"));

        mThemeManager.applyTheme(mInfoButton, "cardList_navigationBar_infoButtonImage", "cardList_navigationBar_infoButtonImageColor");

        mInfoBarView.applyTheme(mThemeManager);
        mInfoBarView.setBackgroundColor(mThemeManager.getColor("info_social_backgroundColor"));

        mThemeManager.applyTheme(mInfoBarCloseButton, "cardList_navigationBar_info_cancelButtonTextFont", "cardList_navigationBar_info_cancelButtonTextColor", "cardList_navigationBar_info_cancelButtonTextSize");

        mGroupView.setGroupBackgroundColorThemeKey("cardList_groups_segments_backgroundColor");

        filterStyle.setFilterBackgroundImageThemeKey("cardList_groups_filters_backgroundImage");
        filterStyle.setFilterBackgroundImageColorThemeKey("cardList_groups_filters_backgroundImageColor");
        filterStyle.setFilterSelectedBackgroundImageThemeKey("cardList_groups_filters_selectedBackgroundImage");
        filterStyle.setFilterSelectedBackgroundImageColorThemeKey("cardList_groups_filters_selectedBackgroundImageColor");

        filterStyle.setFilterTextFontThemeKey("cardList_groups_filters_textFont");
        filterStyle.setFilterTextSizeThemeKey("cardList_groups_filters_textSize");
        filterStyle.setFilterSelectedTextFontThemeKey("cardList_groups_filters_selectedTextFont");
        filterStyle.setFilterSelectedTextSizeThemeKey("cardList_groups_filters_selectedTextSize");
        filterStyle.setFilterSelectedTextColorThemeKey("cardList_groups_filters_selectedTextColor");

        filterStyle.setFilterBorderColor(mThemeManager.getColor("cardList_groups_filters_cellBorderColor"));
        filterStyle.setFilterBackgroundColor(mThemeManager.getColor("cardList_groups_filters_cellColor"));

    }

    /**
     * Default mode takes every color from fixed theme keys. The cast below assumes the search
     * container's background is a GradientDrawable; any other drawable would throw
     * ClassCastException.
     */
    private void applySectionDefaultTheme(FilterStyle filterStyle) {
        mLayout.setBackgroundColor(mThemeManager.getColor("cardList_backgroundColor", 0));
        mNormalProfilePlaceholder = mThemeManager.getDrawable("cardList_navigationBar_profile_normalPlaceholderImage", "cardList_navigationBar_profile_normalPlaceholderImageColor");
        mLoggedProfilePlaceholder = mThemeManager.getDrawable("cardList_navigationBar_profile_loggedPlaceholderImage", "cardList_navigationBar_profile_loggedPlaceholderImageColor");

        mThemeManager.applyTheme(mToolbarTitle, "cardList_navigationBar_titleFont", "cardList_navigationBar_titleColor", "cardList_navigationBar_titleSize");
        mThemeManager.applyTheme(mToolbarBackArrow, "cardList_navigationBar_backButtonImage", "cardList_navigationBar_backButtonImageColor");

        ((GradientDrawable)mSearchWidgetContainer.getBackground()).setColor(mThemeManager.getColor("cardList_navigationBar_search_textfieldBackgroundColor"));
        mThemeManager.applyTheme(mSearchWidgetIcon, "cardList_navigationBar_search_textfieldSearchImage", "cardList_navigationBar_search_textfieldSearchImageColor");
        mThemeManager.applyTheme(mSearchCloseButton, "cardList_navigationBar_search_cancelButtonTextFont", "cardList_navigationBar_search_cancelButtonTextColor", "cardList_navigationBar_search_cancelButtonTextSize", true);
        mThemeManager.applyTheme(mSearchOpenButton, "cardList_navigationBar_searchButtonImage", "cardList_navigationBar_searchButtonImageColor");
        mThemeManager.applyTheme(mCodeButton, "cardList_navigationBar_codeButtonImage", "cardList_navigationBar_codeButtonImageColor");

        mThemeManager.applyTheme(mHeaderTitle, "cardList_sectionHeader_titleFont", "cardList_sectionHeader_titleColor", "cardList_sectionHeader_titleSize");
        mHeaderTitle.setBackgroundColor(mThemeManager.getColor("cardList_sectionHeader_backgroundColor", 0));

        mGroupView.setFiltersBackgroundColorThemeKey("cardList_groups_filters_backgroundColor");
        mGroupView.setGroupIndicatorColorThemeKey("cardList_groups_segments_selectedImageColor");

        filterStyle.setFilterTextColorThemeKey("cardList_groups_filters_textColor");
        filterStyle.setFilterSelectedBorderColor(mThemeManager.getColor("cardList_groups_filters_cellSelectedBorderColor"));
        filterStyle.setFilterSelectedBackgroundColor(mThemeManager.getColor("cardList_groups_filters_cellSelectedColor"));
    }

    /**
     * Section mode replaces per-element color keys with two keys from the model: the text key
     * tints titles, icons and the selected filter border and fill, and the background key colors
     * the layout, search box, header and filter row.
     */
    private void applySectionColorTheme(FilterStyle filterStyle, String textColorThemeKey, String backgroundColorThemeKey) {
        mNormalProfilePlaceholder = mThemeManager.getDrawable("cardList_navigationBar_profile_normalPlaceholderImage", textColorThemeKey);
        mLoggedProfilePlaceholder = mThemeManager.getDrawable("cardList_navigationBar_profile_loggedPlaceholderImage", textColorThemeKey);

        mThemeManager.applyTheme(mToolbarTitle, "cardList_navigationBar_titleFont", textColorThemeKey, "cardList_navigationBar_titleSize");
        mThemeManager.applyTheme(mToolbarBackArrow, "cardList_navigationBar_backButtonImage", textColorThemeKey);
        mThemeManager.applyTheme(mSearchWidgetIcon, "cardList_navigationBar_search_textfieldSearchImage", textColorThemeKey);
        mThemeManager.applyTheme(mSearchCloseButton, "cardList_navigationBar_search_cancelButtonTextFont", textColorThemeKey,  "cardList_navigationBar_search_cancelButtonTextSize", true);
        mThemeManager.applyTheme(mSearchOpenButton, "cardList_navigationBar_searchButtonImage", textColorThemeKey);

        mThemeManager.applyTheme(mHeaderTitle, "cardList_sectionHeader_titleFont", textColorThemeKey, "cardList_sectionHeader_titleSize");

        // One color lookup is reused for the layout, the search box shape and the header so all
        // three match exactly.
        int backgroundColor = mThemeManager.getColor(backgroundColorThemeKey);
        mLayout.setBackgroundColor(backgroundColor);
        ((GradientDrawable)mSearchWidgetContainer.getBackground()).setColor(backgroundColor);

        mHeaderTitle.setBackgroundColor(backgroundColor);

        mGroupView.setFiltersBackgroundColorThemeKey(backgroundColorThemeKey);
        mGroupView.setGroupIndicatorColorThemeKey(textColorThemeKey);

        filterStyle.setFilterTextColorThemeKey(textColorThemeKey);
        filterStyle.setFilterSelectedBorderColor(mThemeManager.getColor(textColorThemeKey));
        filterStyle.setFilterSelectedBackgroundColor(mThemeManager.getColor(textColorThemeKey));

    }

    /**
     * Only turns the listed channels visible; channels not in the list are left in whatever state
     * they already had.
     */
    private void showInfoBarSocial(CardListViewModel viewModel) {
        List<InfoBarSocialViewModel> socialViewModelList = viewModel.getSocialViewModels();

        for (int i = 0; i < socialViewModelList.size(); i++) {
            InfoBarSocialViewModel item = socialViewModelList.get(i);
            mInfoBarView.setChannelVisibility(item.getChannel(), View.VISIBLE);
        }
    }

    /**
     * When no group is selected the first entry stands in, which needs a non-empty list; its label
     * becomes mSelectedGroupName for tracking. The group row is shown only for two or more groups,
     * so a single group shows no tabs.
     */
    private void showGroups(CardListViewModel viewModel) {
        List<CardListGroupViewModel> cardListGroupViewModels = viewModel.getGroupViewModelList();
        mGroupView.setGroupItems(cardListGroupViewModels);

        CardListGroupViewModel selectedGroupViewModel = viewModel.isNoGroupSelected() ? cardListGroupViewModels.get(0) : viewModel.getSelectedCardListGroupViewModel();
        mSelectedGroupName = selectedGroupViewModel.getLabel();
        mGroupView.showSelectedGroup(selectedGroupViewModel.getId());

        if (cardListGroupViewModels.size() > 1) {
            mGroupView.setGroupVisibility(View.VISIBLE);
        } else {
            mGroupView.setGroupVisibility(View.GONE);
        }
    }

    /**
     * Filters come from the model's selected group; as with groups, the row is shown only when
     * there are at least two filters to choose from.
     */
    private void showFilters(CardListViewModel viewModel) {
        CardListGroupViewModel group =
                viewModel.getSelectedCardListGroupViewModel();
        List<CardListFilterViewModel> cardListFilterViewModels =
                group.getFilterViewModelList();
        mGroupView.setFilterItems(cardListFilterViewModels);

        if (cardListFilterViewModels.size() > 1) {
            mGroupView.setFilterVisibility(View.VISIBLE);
        } else {
            mGroupView.setFilterVisibility(View.GONE);
        }
    }

    /**
     * A hidden toolbar also zeroes the list's margins so the cards take the space the toolbar
     * would have used. On the home screen the logo is shown and the title text set in
     * renderViewModel is replaced by an empty string.
     */
    private void initToolbar(CardListViewModel viewModel) {
        if (!viewModel.canShowToolbar()) {
            mToolbarLayout.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)mCardList.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        else {
            initToolbarButtons(viewModel);

            String title = "";
            if (viewModel.isHome()) {
                mToolbarLogo.setImageDrawable(viewModel.getLogoDrawable());
                mToolbarLogo.setVisibility(View.VISIBLE);
            } else {
                title = viewModel.getTitle();
            }
            mToolbarTitle.setText(title);
            mToolbarTitle.setVisibility(View.VISIBLE);

            setSearchHint(viewModel);

            // The thin toolbar line is shown only when there are fewer than two groups, so it is
            // hidden whenever the group tabs are visible.
            if (viewModel.getGroupViewModelList().size() > 1) {
                mToolbarLine.setVisibility(View.GONE);
            } else {
                mToolbarLine.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_lineColor"));
                mToolbarLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Back arrow and profile button are exclusive. A tour list with code insertion shows the code
     * button and never binds or shows the search button; every other list gets the search button
     * wired to showSearchView.
     */
    private void initToolbarButtons(final CardListViewModel viewModel) {
        if (viewModel.canShowBackButton()) {
            mToolbarBackArrow.setVisibility(View.VISIBLE);
            mToolbarProfile.setVisibility(View.GONE);
        } else {
            mToolbarBackArrow.setVisibility(View.GONE);
            mToolbarProfile.setVisibility(View.VISIBLE);
        }

        mSearchCloseButton.setOnClickListener(view -> cancelSearch());

        if (viewModel.isTourList() && viewModel.isTourCodeInsertionEnabled()) {
            mCodeButton.setVisibility(View.VISIBLE);
        } else {
            mSearchOpenButton.setOnClickListener(view -> showSearchView(viewModel));
            mSearchOpenButton.setVisibility(View.VISIBLE);
        }

        // The info button and its social channels are set up only when the model asks for them;
        // otherwise they are left as they were.
        if (viewModel.isInfoVisible()) {
            showInfoBarSocial(viewModel);
            mInfoButton.setVisibility(View.VISIBLE);
            mInfoButton.setOnClickListener(view -> showInfoBar());
        }
    }

    /**
     * Builds a fresh adapter for each render and points its wish-list checks and toggles at the
     * presenter. Scroll restore: with no saved position the list jumps to the model's top
     * position; with a saved one, for example index 5 and top 12, item 5 is placed 12 pixels below
     * the top, except on a recent list, which is left at its default position.
     */
    private void showListItems(CardListViewModel viewModel) {
        if (mAdapter instanceof CardAdapter) {
            ((CardAdapter)mAdapter).unregisterWishListObserver();
        }
        mAdapter = createAdapter(viewModel);

        if (mAdapter instanceof CardAdapter) {
            ((CardAdapter)mAdapter).setWishListListener(new CardAdapter.WishListCardListener() {
                @Override
                public boolean isInWishList(CardViewModel viewModel) {
                    CardListPresenter presenter = getPresenter();
                    // A detached fragment reports every card as not in the wish list instead of
                    // reaching for a missing presenter.
                    return presenter == null ? false : presenter.isInWishList(viewModel.getWishListId(), viewModel.getWishListType());
                }

                @Override
                public boolean toggle(CardViewModel viewModel) {
                    return CardListViewImpl.this.toggle(viewModel);
                }
            });
        }

        mCardList.setAdapter(mAdapter);
        if (mListIndex == INVALID_STATE_LIST && mListTop == INVALID_STATE_LIST) {
            mCardList.setSelection(viewModel.getListTopPosition());
        } else {
            if (!viewModel.isRecentList()) {
                mCardList.setSelectionFromTop(mListIndex, mListTop);
            }
        }

        mCardList.setOnItemClickListener((parent, view, position, id) -> showCardDetail(position));
    }

    /**
     * The no-image flag picks both the cell template and the adapter variant, so the two always
     * agree.
     */
    private BaseCardAdapter createAdapter(CardListViewModel viewModel) {
        boolean noImageList = viewModel.isNoImageList();
        List<CardViewModel> viewModels = viewModel.getListItemViewModels();
        String templateName = noImageList ? "cardList_cell_noImage_template" : "cardList_cell_template";
        ThemeManager.Template template = mThemeManager.getTemplate(templateName);
        CardStyle cardStyle = createCardStyle();

        return CardAdapterFactory.createBaseAdapter(
                getActivity(),
                template,
                cardStyle,
                viewModels,
                noImageList);
    }

    /**
     * Separator margins come from dimension resources. Caps flags, aspect ratio, colors and the
     * separator image are resolved now; fonts, sizes and text colors are passed as theme key
     * names.
     */
    private CardStyle createCardStyle() {
        final CardStyle cardStyle = new CardStyle();
        cardStyle.setTopSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_top_separator_margin));
        cardStyle.setBottomSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_bottom_separator_margin));
        cardStyle.setImageAspectRatio(mThemeManager.getFloat("cardList_cell_smallAspectRatio"));

        cardStyle.setInfoBackgroundColor(mThemeManager.getColor("cardList_cell_info_backgroundColor", 0));
        cardStyle.setInfoSeparatorColor(mThemeManager.getColor("cardList_cell_info_separatorColor"));

        cardStyle.setMainTitleTextCaps(mThemeManager.getBoolean("cardList_cell_titleCaps"));
        cardStyle.setMainTitleTextFontThemeKey("cardList_cell_titleFont");
        cardStyle.setMainTitleTextSizeThemeKey("cardList_cell_titleSize");
        cardStyle.setMainTitleTextColorThemeKey("cardList_cell_titleColor");
        cardStyle.setSecondaryTitleTextCaps(mThemeManager.getBoolean("cardList_cell_subtitleCaps"));
        cardStyle.setSecondaryTitleTextFontThemeKey("cardList_cell_subtitleFont");
        cardStyle.setSecondaryTitleTextSizeThemeKey("cardList_cell_subtitleSize");
        cardStyle.setSecondaryTitleTextColorThemeKey("cardList_cell_subtitleColor");
        cardStyle.setValuesTextCaps(mThemeManager.getBoolean("cardList_cell_valuesCaps"));
        cardStyle.setValue1TextFontThemeKey("cardList_cell_value1TextFont");
        cardStyle.setValue1TextSizeThemeKey("cardList_cell_value1TextSize");
        cardStyle.setValue1TextColorThemeKey("cardList_cell_value1TextColor");
        cardStyle.setValue2TextFontThemeKey("cardList_cell_value2TextFont");
        cardStyle.setValue2TextSizeThemeKey("cardList_cell_value2TextSize");
        cardStyle.setValue2TextColorThemeKey("cardList_cell_value2TextColor");
        cardStyle.setValue3TextFontThemeKey("cardList_cell_value3TextFont");
        cardStyle.setValue3TextSizeThemeKey("cardList_cell_value3TextSize");
        cardStyle.setValue3TextColorThemeKey("cardList_cell_value3TextColor");
        cardStyle.setValue4TextFontThemeKey("cardList_cell_value4TextFont");
        cardStyle.setValue4TextSizeThemeKey("cardList_cell_value4TextSize");
        cardStyle.setValue4TextColorThemeKey("cardList_cell_value4TextColor");
        cardStyle.setValue5TextFontThemeKey("cardList_cell_value5TextFont");
        cardStyle.setValue5TextSizeThemeKey("cardList_cell_value5TextSize");
        cardStyle.setValue5TextColorThemeKey("cardList_cell_value5TextColor");

        cardStyle.setSwitchButtonImageThemeKey("cardList_cell_wishListButtonImage");
        cardStyle.setSwitchButtonImageColorThemeKey("cardList_cell_wishListButtonImageColor");
        cardStyle.setSwitchButtonSelectedImageThemeKey("cardList_cell_wishListButton_selectedImage");
        cardStyle.setSwitchButtonSelectedImageColorThemeKey("cardList_cell_wishListButton_selectedImageColor");

        cardStyle.setValuesSeparatorTextFontThemeKey("cardList_cell_separatorTextFont");
        cardStyle.setValuesSeparatorTextSizeThemeKey("cardList_cell_separatorTextSize");
        cardStyle.setValuesSeparatorTextColorThemeKey("cardList_cell_separatorTextColor");
        cardStyle.setSeparatorImage(mThemeManager.getDrawable("cardList_cell_separatorImage", "cardList_cell_separatorImageColor"));

        cardStyle.setLabelBackgroundColor(mThemeManager.getColor("cardList_cell_label_backgroundColor"));
        cardStyle.setLabelTextFontThemeKey("cardList_cell_label_textFont");
        cardStyle.setLabelTextSizeThemeKey("cardList_cell_label_textSize");
        cardStyle.setLabelTextColorThemeKey("cardList_cell_label_textColor");

        return cardStyle;
    }

    /**
     * The presenter returns the card's new state; analytics logs only additions, using the main
     * title as item_id, and removals pass silently.
     */
    private boolean toggle(CardViewModel cardViewModel) {
        boolean isInWishList = getPresenter().toggle(cardViewModel.getWishListId(), cardViewModel.getWishListType());
        if (isInWishList) {
            Bundle params = new Bundle();
            params.putString("item_id", cardViewModel.getMainTitle());
            mAnalyticsManager.trackEvent(Analytics.Event.ADD_TO_WISH_LIST, params);
        }
        return isInWishList;
    }

    /**
     * The keyboard is hidden and the scroll position saved before navigating, so coming back
     * restores where the user was. The card is read from the adapter attached to the list at the
     * tapped position.
     */
    private void showCardDetail(int position) {
        Keyboards.hideKeyboard(getActivity(), mSearchWidgetEditText);

        saveListPosition();

        final CardViewModel cardViewModel = (CardViewModel) mCardList.getAdapter().getItem(position);
        getPresenter().showCardDetail(cardViewModel.getId(), cardViewModel.getType());
    }

    @Override
    public void renderViewModel(CardListProfileViewModel viewModel) {
        if (viewModel.canShowUserBadge()) {
            ToolbarViews.setUserBadgeMargins(getContext(), mToolbarUserBadge, viewModel.isCustomerLogged());
            mToolbarUserBadge.setText(viewModel.getChatPushMessageCount());
            mToolbarUserBadge.setVisibility(View.VISIBLE);
        } else {
            mToolbarUserBadge.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        Drawable placeholder =
                viewModel.isCustomerLogged() ? mLoggedProfilePlaceholder : mNormalProfilePlaceholder;
        if (!viewModel.hasProfileImage()) {
            ToolbarViews.showUserPlaceholder(getContext(), mToolbarProfile, placeholder);
        }
        else {
            ToolbarViews.showUserImage(getContext(), mToolbarProfile, viewModel.getProfileImageUrl(), placeholder);
        }
    }

    /**
     * Forwards each finished edit to search, including edits made by code such as setText("") in
     * cancelSearch or the clear icon.
     */
    private final TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            search(s.toString());
        }
    };

    private void initSearchView() {
        // Gives the search box's right-hand clear icon its click behavior before the watcher and
        // the advanced panel are set up.
        mSearchWidgetEditText.setDrawableClickListener(new SearchDrawableClickListener());
        // The watcher is attached in a posted runnable, so it runs after the current frame. It is
        // removed first, so each renderViewModel call leaves one watcher and one search per edit.
        mSearchWidgetEditText.post(() -> {
            mSearchWidgetEditText.removeTextChangedListener(mSearchWatcher);
            mSearchWidgetEditText.addTextChangedListener(mSearchWatcher);
        });
        initAdvancedSearchView();
    }

    /**
     * The active-filter label and icon toggle the popup triangle, the dimming mask and the filter
     * panel together; a tap on the mask closes all three.
     */
    private void initAdvancedSearchView() {
        View.OnClickListener showAdvancedSearchPanel = view -> {
            if (mSearchAdvancedFilterPanel.getVisibility() == View.VISIBLE) {
                mSearchPopoverTriangle.setVisibility(View.GONE);
                mSearchAdvancedWidgetMask.setVisibility(View.GONE);
                mSearchAdvancedFilterPanel.setVisibility(View.GONE);
            } else {
                mSearchPopoverTriangle.setVisibility(View.VISIBLE);
                mSearchAdvancedWidgetMask.setVisibility(View.VISIBLE);
                mSearchAdvancedFilterPanel.setVisibility(View.VISIBLE);
            }
        };
        mSearchActiveFilterLabel.setOnClickListener(showAdvancedSearchPanel);
        mSearchActiveFilterIcon.setOnClickListener(showAdvancedSearchPanel);

        mSearchAdvancedWidgetMask.setOnClickListener(view -> {
            mSearchPopoverTriangle.setVisibility(View.GONE);
            mSearchAdvancedFilterPanel.setVisibility(View.GONE);
            mSearchAdvancedWidgetMask.setVisibility(View.GONE);
        });

        // Picking a date closes the popup, stores the code from the view's tag, restyles the
        // labels and re-runs the search with the current text.
        View.OnClickListener selectAdvancedFilter = view -> {
            mSearchPopoverTriangle.setVisibility(View.GONE);
            mSearchAdvancedWidgetMask.setVisibility(View.GONE);
            mSearchAdvancedFilterPanel.setVisibility(View.GONE);
            // The tag holds the Integer set in initSearchFiltersView and is unboxed here; a view
            // without that tag would fail this cast.
            mSearchAdvancedFilterActive = (int)view.getTag();
            // Null keeps the click listeners already bound and only refreshes texts and selected
            // styling.
            initSearchFiltersView(null);
            search(mSearchWidgetEditText.getText().toString());
        };
        initSearchFiltersView(selectAdvancedFilter);
    }

    /**
     * Three parallel arrays indexed together: entry j has code j+1, a view id and a label
     * resource, so all three must keep the same length and order. For example, with the active
     * code 3 the third view gets the selected style and its text is copied into the active filter
     * label.
     */
    private void initSearchFiltersView(View.OnClickListener listener) {
        int[] filterValues = new int[] {1, 2, 3, 4, 5, 6, 7};
        int[] filterViews = new int[] {
                R.id.search_advanced_filter_anytime,
                R.id.search_advanced_filter_today,
                R.id.search_advanced_filter_tomorrow,
                R.id.search_advanced_filter_this_week,
                R.id.search_advanced_filter_next_week,
                R.id.search_advanced_filter_this_month,
                R.id.search_advanced_filter_next_month
        };
        int[] filterResources = new int[] {
                R.string.cardList_advancedSearch_anytime,
                R.string.cardList_advancedSearch_today,
                R.string.cardList_advancedSearch_tomorrow,
                R.string.cardList_advancedSearch_thisWeek,
                R.string.cardList_advancedSearch_nextWeek,
                R.string.cardList_advancedSearch_thisMonth,
                R.string.cardList_advancedSearch_nextMonth
        };
        for (int j = 0; j < filterViews.length; j++) {
            CustomFontTextView filterLabel = (CustomFontTextView)mSearchAdvancedFilterPanel.findViewById(filterViews[j]);
            int filterValue = filterValues[j];
            filterLabel.setTag(filterValue);
            String name = getString(filterResources[j]);
            filterLabel.setText(name);
            if (mSearchAdvancedFilterActive == filterValue) {
                mSearchActiveFilterLabel.setText(name);
                mThemeManager.applyTheme(filterLabel, "cardList_navigationBar_search_advanced_popup_filters_selectedTitleFont", "cardList_navigationBar_search_advanced_popup_filters_selectedTitleColor", "cardList_navigationBar_search_advanced_popup_filters_selectedTitleSize");
                filterLabel.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_search_advanced_popup_filters_selectedBackgroundColor"));
            } else {
                mThemeManager.applyTheme(filterLabel, "cardList_navigationBar_search_advanced_popup_filters_titleFont", "cardList_navigationBar_search_advanced_popup_filters_titleColor", "cardList_navigationBar_search_advanced_popup_filters_titleSize");
                filterLabel.setBackgroundColor(mThemeManager.getColor("cardList_navigationBar_search_advanced_popup_filters_backgroundColor"));
            }
            if (listener != null) {
                filterLabel.setOnClickListener(listener);
            }
        }
    }

    /**
     * Swaps the default toolbar widget for the search widget and shows the advanced date bar only
     * when the model enables it. SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the
     * keyboard opens.
     */
    private void showSearchView(CardListViewModel viewModel) {
        mDefaultToolbarWidget.setVisibility(View.GONE);
        mToolbarSearchWidget.setVisibility(View.VISIBLE);
        if (viewModel.isSearchWidgetAdvanced()) {
            mToolbarSearchWidgetAdvanced.setVisibility(View.VISIBLE);
        }
        mSearchWidgetEditText.setHint(getString(R.string.cardList_searchShow, viewModel.getSearchHint()));
        mSearchWidgetEditText.requestFocus();

        Keyboards.setKeyboardSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Keyboards.showKeyboard(getActivity());
    }

    /**
     * Search mode is not stored in a field; the visibility of the search widget is the only flag
     * for it.
     */
    private boolean isSearchViewVisible() {
        return mToolbarSearchWidget.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets the date filter to its first value and restyles the labels before clearing. The
     * explicit search("") makes sure the presenter receives an empty query even when the box was
     * already empty and setText was skipped. It then restores the default toolbar and hides every
     * search view and the keyboard.
     */
    private void cancelSearch() {
        mSearchAdvancedFilterActive = 1;
        initSearchFiltersView(null);
        if (mSearchWidgetEditText.getText().toString().length() != 0) {
            mSearchWidgetEditText.setText("");
        }
        search("");
        mDefaultToolbarWidget.setVisibility(View.VISIBLE);
        mSearchPopoverTriangle.setVisibility(View.GONE);
        mSearchAdvancedWidgetMask.setVisibility(View.GONE);
        mToolbarSearchWidget.setVisibility(View.GONE);
        mToolbarSearchWidgetAdvanced.setVisibility(View.GONE);
        mSearchAdvancedFilterPanel.setVisibility(View.GONE);
        Keyboards.hideKeyboard(getActivity(), mSearchWidgetEditText);
    }

    /**
     * Shares the "cardList_searchShow" format with showSearchView, so the hint always embeds the
     * model's search hint.
     */
    private void setSearchHint(CardListViewModel viewModel) {
        mSearchWidgetEditText.setHint(getString(R.string.cardList_searchShow, viewModel.getSearchHint()));
    }

    /**
     * Analytics fires whenever the query length is exactly 3, so typing "abcd" logs at "abc", and
     * deleting back from four characters to three logs again. A non-empty query shows the clear
     * icon, and every search drops the saved scroll position so results open at the top.
     */
    final void search(String query) {
        if (query.length() == 3) {
            Bundle params = new Bundle();
            params.putString("search_term", query);
            mAnalyticsManager.trackEvent(Analytics.Event.SEARCH, params);
        }
        if (query.length() > 0) {
            mSearchWidgetEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, mClearSearch, null);
        } else {
            mSearchWidgetEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        invalidateListPosition();
        // The presenter receives the current group, filter, query and date code together, so a
        // group or filter tapped earlier still narrows the search.
        getPresenter().showSearchResults(
                mSelectedGroupId, mSelectedFilterId, query, mSearchAdvancedFilterActive);
    }

    /**
     * Info bar and the default toolbar widget are exclusive; opening the info bar also hides the
     * search widget.
     */
    private void showInfoBar() {
        mDefaultToolbarWidget.setVisibility(View.GONE);
        mToolbarSearchWidget.setVisibility(View.GONE);
        mInfoBar.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the info bar always returns to the default widget with search closed.
     */
    private void hideInfoBar() {
        mDefaultToolbarWidget.setVisibility(View.VISIBLE);
        mToolbarSearchWidget.setVisibility(View.GONE);
        mInfoBar.setVisibility(View.GONE);
    }

    private void openSocialUrl(String urlKey) {
        getPresenter().openSocialUrl(urlKey);
    }

    /**
     * Clearing the text also fires the watcher, which runs search(""); the icon is removed here as
     * well.
     */
    private class SearchDrawableClickListener implements RightDrawableEditText.DrawableClickListener {
        @Override
        public void onClick(EditText editText) {
            editText.setText("");
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Returns null when the fragment is detached. The presenter is found by the tag from the
     * arguments, so it belongs to the activity and outlives the fragment's views.
     */
    private CardListPresenter getPresenter() {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) return null;
        return (CardListPresenter) activity.getPresenter(getArguments().getString("modulePresenterTag"));
    }

    /**
     * Only runs with a non-empty adapter, leaving the previous values otherwise. For example, if
     * item 4 is first with top -30 and the second child's top is 70, the saved position becomes
     * index 5 and top 70.
     */
    private void saveListPosition() {
        if (mCardList.getAdapter() != null && mCardList.getAdapter().getCount() > 0) {
            mListIndex = mCardList.getFirstVisiblePosition();
            final View listTopView = mCardList.getChildAt(0);
            // With no child views yet, the first visible index is kept with a top offset of 0.
            mListTop = listTopView == null ? 0 : listTopView.getTop();
            if (mListTop < 0) {
                // the first visible item is partly scrolled off, so anchor on the second item instead
                final View secondItemView = mCardList.getChildAt(1);
                if (secondItemView != null) {
                    mListIndex++;
                    mListTop = secondItemView.getTop();
                }
            }
        }
    }

    /**
     * Both values go back to -1 together, since showListItems requires the pair to match the
     * sentinels.
     */
    private void invalidateListPosition() {
        mListIndex = INVALID_STATE_LIST;
        mListTop = INVALID_STATE_LIST;
    }

    /**
     * Builds the screen title from the list kind, then appends the group name when there are two
     * or more groups, then the filter label when groups exist. For example, "Events" with group
     * "Music" and filter "Today" gives "Events Music Today". The same title goes to screen
     * tracking and to the item-list event.
     */
    private void trackScreen(int selectedFilterId, CardListViewModel viewModel) {
        String title;
        if (viewModel.isWishList()) {
            title = getString(R.string.cardList_header_wishListTitle);
        } else if (viewModel.isHome()) {
            title = "HOME";
        } else {
            title = viewModel.getTitle();
        }

        List<CardListGroupViewModel> groupViewModels = viewModel.getGroupViewModelList();
        if (groupViewModels != null && groupViewModels.size() > 1) {
            if (!TextUtils.isEmpty(mSelectedGroupName)) {
                title = title + " " + mSelectedGroupName;
            }
        }

        if (viewModel.hasGroups()) {
            String selectedFilterLabel = getSelectedCardListFilterViewModelLabel(selectedFilterId, viewModel);
            if (!TextUtils.isEmpty(selectedFilterLabel)) {
                title = title + " " + selectedFilterLabel;
            }
        }

        mAnalyticsManager.trackScreen(getActivity(), title);

        Bundle params = new Bundle();
        params.putString("item_category", title);
        mAnalyticsManager.trackEvent(Analytics.Event.VIEW_ITEM_LIST, params);
    }

    /**
     * With no filter selected, the first filter's label is returned when one exists; otherwise the
     * label whose id matches is returned, and null when none matches or the list is empty.
     */
    public String getSelectedCardListFilterViewModelLabel(int selectedFilterId, CardListViewModel viewModel) {
        List<CardListFilterViewModel> cardListFilterViewModels =
                viewModel.getSelectedCardListGroupViewModel().getFilterViewModelList();

        if (selectedFilterId == CardListViewModel.NO_SELECTION && !cardListFilterViewModels.isEmpty()) {
            return cardListFilterViewModels.get(0).getLabel();
        }

        for (CardListFilterViewModel cardListFilterViewModel : cardListFilterViewModels) {
            if (cardListFilterViewModel.getId() == selectedFilterId) {
                return cardListFilterViewModel.getLabel();
            }
        }
        return null;
    }

    /**
     * Social channel taps share one event type and differ only by the social_type value.
     */
    private void trackSocialSelection(String type) {
        Bundle params = new Bundle();
        params.putString("social_type", type);
        mAnalyticsManager.trackEvent(Analytics.Event.SELECT_SOCIAL, params);
    }
}
