/*
 * Renders the user area screen as a Fragment. The screen has a themed toolbar, a profile header
 * (picture, name, city, modify buttons), a segmented tab bar and a ViewFlipper whose page follows
 * the selected tab. onCreateView looks up the views. onActivityCreated then injects the analytics
 * and theme managers and themes those views, so theming has to wait for injection. A presenter
 * fetched from MainActivity pushes state in through renderViewModel and renderUnreadChatCount, and
 * clicks go back out to it. The selected tab id is the shared state: it is saved to and restored
 * from instance state, and renderViewModel, initTabs and showTabView all consult it.
 */
package com.obverel.showtime.vipercomponent.user.userview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontRadioButton;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.widget.SegmentedGroup;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

import javax.inject.Inject;

public class UserViewImpl extends Fragment implements UserView {
    /**
     * Bundle key for mSelectedTabId, written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String STATE_SELECTED_TAB_ID = "selectedTabId";

    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ThemeManager mThemeManager;

    private View mView;

    //TOOLBAR
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarBack;
    private ImageView mToolbarLogout;
    private ImageView mToolbarLine;

    private ImageView mUserImage;
    private CustomFontTextView mUserName;
    private RelativeLayout mUserCityContainer;
    private CustomFontTextView mUserCity;
    private CustomFontTextView modifyButton;


    private View mUserProfileSeparator;
    private View mTabsContainer;
    private SegmentedGroup mTabs;
    private ViewFlipper mViewFlipper;

    private CustomFontTextView mChatNotificationSettingTitle;
    private SwitchCompat mChatNotificationsSwitch;
    private LinearLayout mUserContainer;
    private RelativeLayout mSettingsContainer;
    private RelativeLayout mUserProfileContainer;

    /**
     * Starts as NO_TAB_SELECTION and keeps the last shown tab across renders and across
     * recreation, so a later render can re-show the same page.
     */
    private int mSelectedTabId = NO_TAB_SELECTION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user, container, false);
        mToolbar = mView.findViewById(R.id.toolbar);
        mToolbarTitle = mView.findViewById(R.id.toolbar_title);
        mToolbarBack = mView.findViewById(R.id.toolbar_back_arrow);
        mToolbarLogout = mView.findViewById(R.id.toolbar_logout_button);
        mToolbarLine = mView.findViewById(R.id.toolbar_line);

        mUserImage = mView.findViewById(R.id.user_image);
        mUserName = mView.findViewById(R.id.user_name);
        mUserCityContainer = mView.findViewById(R.id.user_location_container);
        mUserCity = mView.findViewById(R.id.user_location);

        mUserProfileSeparator = mView.findViewById(R.id.user_profile_separator);
        mTabsContainer = mView.findViewById(R.id.header_tabs_container);
        mTabs = mView.findViewById(R.id.header_tabs);

        mChatNotificationSettingTitle = mView.findViewById(R.id.chat_notification_setting_title);
        mChatNotificationsSwitch = mView.findViewById(R.id.chat_notifications_switch);
        mViewFlipper = mView.findViewById(R.id.viewFlipper);
        mSettingsContainer = mView.findViewById(R.id.settings_container);

        // Only a recreated fragment has saved state, so a fresh one keeps NO_TAB_SELECTION and
        // renderViewModel later falls back to the wish list.
        if (savedInstanceState != null) {
            mSelectedTabId = savedInstanceState.getInt(STATE_SELECTED_TAB_ID);
        }

        modifyButton = mView.findViewById(R.id.modify_button);
        // The presenter is looked up when the click happens, not now, so nothing here needs the
        // activity to be ready yet.
        modifyButton.setOnClickListener((v) -> getPresenter().showUpdateProfile());
        View modifyImageButton = mView.findViewById(R.id.user_modify_picture_button);
        modifyImageButton.setOnClickListener((v) -> getPresenter().showPictureChoice());

        mUserContainer = mView.findViewById(R.id.user_container);
        mUserProfileContainer = mView.findViewById(R.id.user_profile_container);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getComponent().inject(this);
        // Both methods read mThemeManager, which stays null until the inject call just above fills
        // it, so they must run after it.
        initTheme();
        initToolbar();
    }

    private void initTheme() {
        ImageView mUserProfileAddPhotoButton = mView.findViewById(R.id.user_modify_picture);
        mUserProfileSeparator.setBackgroundColor(mThemeManager.getColor(
                "user_profile_separatorColor", 0));
        mThemeManager.applyTheme(mUserProfileAddPhotoButton,
                "user_profile_cameraIconImage",
                "user_profile_cameraIconImageColor");
        ImageView mUserProfileAddPhotoButtonBackground = mView.findViewById(R.id.user_modify_picture_background);
        mThemeManager.applyTheme(mUserProfileAddPhotoButtonBackground,
                "user_profile_cameraBackgroundImage",
                "user_profile_cameraBackgroundImageColor");
        ImageView mUserCityIcon = mView.findViewById(R.id.user_location_icon);
        mThemeManager.applyTheme(mUserCityIcon,
                "user_profile_locationImage",
                "user_profile_locationImageColor");
        mThemeManager.applyTheme(mChatNotificationSettingTitle,
                "user_settings_title_textFont",
                "user_settings_title_textColor",
                "user_settings_title_textSize");
        mUserContainer.setBackgroundColor(mThemeManager.getColor("user_backgroundColor"));
        mUserProfileContainer.setBackgroundColor(mThemeManager.getColor("user_profile_backgroundColor"));
        mTabsContainer.setBackgroundColor(mThemeManager.getColor("user_header_backgroundColor"));
        mSettingsContainer.setBackgroundColor(mThemeManager.getColor("user_settings_backgroundColor"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the tab lets a rotated or recreated screen reopen on the same page instead of
        // the wish list.
        outState.putInt(STATE_SELECTED_TAB_ID, mSelectedTabId);
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(mThemeManager.getColor("user_navigationBar_backgroundColor"));
        mThemeManager.applyTheme(mToolbarTitle,
                "user_navigationBar_titleFont",
                "user_navigationBar_titleColor",
                "user_navigationBar_titleSize");
        mThemeManager.applyTheme(mToolbarBack,
                "user_navigationBar_backButtonImage",
                "user_navigationBar_backButtonImageColor");
        // Back is delegated to the activity rather than the presenter, while logout below goes
        // through the presenter.
        mToolbarBack.setOnClickListener((view) -> getActivity().onBackPressed());
        mThemeManager.applyTheme(mToolbarLogout,
                "user_navigationBar_logoutButtonImage",
                "user_navigationBar_logoutButtonImageColor");
        mToolbarLogout.setOnClickListener((view) -> getPresenter().showLogout());
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("user_navigationBar_lineColor"));

        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarLogout.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);

        // The profile text views are themed here too, so they receive their fonts only after
        // injection like the rest.
        mThemeManager.applyTheme(mUserName,
                "user_profile_nameTextFont",
                "user_profile_nameTextColor",
                "user_profile_nameTextSize");
        mThemeManager.applyTheme(mUserCity,
                "user_profile_locationTextFont",
                "user_profile_locationTextColor",
                "user_profile_locationTextSize");
        mThemeManager.applyTheme(modifyButton,
                "user_profile_modifyTextFont",
                "user_profile_modifyTextColor",
                "user_profile_modifyTextSize");
    }

    @Override
    public void renderViewModel(UserViewModel viewModel) {
        setUserImage(viewModel);

        mToolbarTitle.setText(viewModel.getToolbarTitle());

        mUserName.setText(viewModel.getFullName());
        // INVISIBLE rather than GONE keeps the row's space, so the header layout does not shift
        // when a user has no city.
        if (!viewModel.hasCity()) {
            mUserCityContainer.setVisibility(View.INVISIBLE);
        } else {
            mUserCity.setText(viewModel.getCity());
            mUserCityContainer.setVisibility(View.VISIBLE);
        }

        mChatNotificationsSwitch.setChecked(viewModel.isChatNotificationEnabled());
        // Each render installs a new listener that replaces the previous one; a toggle tracks an
        // "Enable" or "Disable" event and then forwards the new state to the presenter.
        mChatNotificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String onOffEvent = isChecked ? "Enable" : "Disable";
            mAnalyticsManager.trackEvent(Analytics.Event.CHAT_NOTIFICATION_ENABLING_CHANGE, onOffEvent);
            getPresenter().updateChatNotificationsSettings(isChecked);
        });

        mTabsContainer.setVisibility(viewModel.canShowSingleHeader() ? View.GONE : View.VISIBLE);
        // With a single header the tab bar is hidden, the selection is cleared and the first
        // flipper page, the wish list, is shown directly.
        if (viewModel.canShowSingleHeader()) {
            mSelectedTabId = NO_TAB_SELECTION;
            mViewFlipper.setDisplayedChild(0);
            getPresenter().showWishList();
        } else {
            initTabs(viewModel);
            // Order of precedence: a tab named by the model, then the chat tab when a chat detail
            // must open, then the wish list on first display, else the tab already selected. For
            // example, model tab NO_TAB_SELECTION, no chat detail and mSelectedTabId
            // SEASON_LIST_TAB ends in the last branch.
            if (viewModel.getSelectedTabId() != NO_TAB_SELECTION) {
                showTabView(viewModel.getSelectedTabId(), false, viewModel.getChatDetailSocialId());
            } else if (viewModel.showChatDetail()) {
                showTabView(CHAT_ROOMS_TAB, false, viewModel.getChatDetailSocialId());
            } else if (mSelectedTabId == NO_TAB_SELECTION) {
                showTabView(WISH_LIST_TAB, false, null);
            } else {
                // forceChange true defeats showTabView's early return, so the current page is
                // shown again and its presenter call repeats with the new data.
                showTabView(mSelectedTabId, true, viewModel.getChatDetailSocialId());
            }
        }

        trackScreen();
    }

    @Override
    public void renderUnreadChatCount(int unreadCount) {
        String chatTabTitle;
        // Zero shows the plain title; any other count is inserted into the counter string as text,
        // e.g. 3 becomes "3".
        if (unreadCount == 0) {
            chatTabTitle = getString(R.string.user_chat);
        } else {
            chatTabTitle = String.format(getString(R.string.chat_tabCounter), unreadCount + "");
        }

        CustomFontRadioButton chatRadioButton = findTabView(CHAT_ROOMS_TAB);
        // The chat tab is absent when the model disallows chat or the single header is shown, so
        // nothing is updated then.
        if (chatRadioButton != null) {
            chatRadioButton.setText(mThemeManager.getBoolean("user_header_textCaps")
                    ? chatTabTitle.toUpperCase()
                    : chatTabTitle);
            // The title length changes with the count, so the button is asked to re-measure.
            chatRadioButton.requestLayout();
        }
    }

    /**
     * Rebuilds the segmented tab bar from scratch on each call, adding only the tabs the model
     * allows, then checks the button for the current selection.
     */
    private void initTabs(UserViewModel viewModel) {
        // Clearing first keeps repeated renders from stacking duplicate buttons.
        mTabs.removeAllViews();
        mTabs.setCornerRadius(getTabRadius());
        mTabs.setTintColor(mThemeManager.getColor("user_header_selectedColor"));
        mTabs.setUnCheckedTintColor(mThemeManager.getColor("user_header_backgroundColor"));
        mTabs.setCheckedTextColor(mThemeManager.getColor("user_header_selectedTextColor"));
        mTabs.setUnCheckedTextColor(mThemeManager.getColor("user_header_textColor"));

        boolean shouldCapitalizeText = mThemeManager.getBoolean("user_header_textCaps");

        // The wish list tab is always added, and always first.
        CustomFontRadioButton wishlistTextView = createTabView(WISH_LIST_TAB);
        String wishlistText = getString(R.string.user_wishList);
        wishlistTextView.setText(shouldCapitalizeText ? wishlistText.toUpperCase() : wishlistText);
        setTabListener(wishlistTextView, WISH_LIST_TAB);
        mTabs.addView(wishlistTextView);

        if (viewModel.canShowSeason()) {
            CustomFontRadioButton seasonTextView = createTabView(SEASON_LIST_TAB);
            setTabListener(seasonTextView, SEASON_LIST_TAB);
            String seasonText = getString(R.string.user_season);
            seasonTextView.setText(shouldCapitalizeText ? seasonText.toUpperCase() : seasonText);
            mTabs.addView(seasonTextView);
        }

        if (viewModel.canShowInTheatre()) {
            CustomFontRadioButton inTheatreTextView = createTabView(IN_THEATRE_LIST_TAB);
            setTabListener(inTheatreTextView, IN_THEATRE_LIST_TAB);
            String inTheatreText = getString(R.string.user_inTheatre);
            inTheatreTextView.setText(shouldCapitalizeText ? inTheatreText.toUpperCase() : inTheatreText);
            mTabs.addView(inTheatreTextView);
        }

        // The settings tab is only ever added together with the chat tab, directly after it.
        if (viewModel.canShowChat()) {
            CustomFontRadioButton chatTextView = createTabView(CHAT_ROOMS_TAB);
            CustomFontRadioButton settingTextView = createTabView(SETTINGS_TAB);

            String chatText = viewModel.getChatText();
            chatTextView.setText(shouldCapitalizeText ? chatText.toUpperCase() : chatText);
            chatTextView.setVisibility(View.VISIBLE);
            setTabListener(chatTextView, CHAT_ROOMS_TAB);

            String settingsText = getString(R.string.user_settings);
            settingTextView.setText(shouldCapitalizeText ? settingsText.toUpperCase() : settingsText);
            settingTextView.setVisibility(View.VISIBLE);
            setTabListener(settingTextView, SETTINGS_TAB);

            mTabs.addView(chatTextView);
            mTabs.addView(settingTextView);
        }

        // A remembered season, in-theatre or chat tab that this model no longer allows falls back
        // to the wish list, so a missing button is not selected.
        if ((mSelectedTabId == SEASON_LIST_TAB && !viewModel.canShowSeason())
                || (mSelectedTabId == IN_THEATRE_LIST_TAB && !viewModel.canShowInTheatre())
                || (mSelectedTabId == CHAT_ROOMS_TAB && !viewModel.canShowChat())) {
            mSelectedTabId = WISH_LIST_TAB;
        }

        mTabs.updateBackground();
        // With no selection yet, the wish list button is checked so the bar matches the page
        // renderViewModel will show.
        CustomFontRadioButton view = findTabView(mSelectedTabId == NO_TAB_SELECTION ? WISH_LIST_TAB : mSelectedTabId);
        if (view != null) {
            view.setChecked(true);
        }
    }

    private float getTabRadius() {
        // Only the NOT_ROUNDED template gives square segments; any other template gets the rounded
        // radius.
        if (mThemeManager.getTemplate("user_header_template").equals(ThemeManager.Template.NOT_ROUNDED)) {
            return getResources().getDimension(R.dimen.user_segment_not_rounded_radius);
        }

        return getResources().getDimension(R.dimen.user_segment_rounded_radius);
    }

    /**
     * Inflates one unchecked tab button without attaching it, themes it and tags it with its tab
     * id so findTabView can locate it later.
     */
    private CustomFontRadioButton createTabView(Integer id) {
        CustomFontRadioButton tabButton = (CustomFontRadioButton) LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_user_segmented_group, mTabs, false);
        // The font and size keys repeat while the colour key switches from the plain to the
        // selected text colour between the two groups of three.
        mThemeManager.applyTheme(tabButton,
                "user_header_textFont",
                "user_header_textColor",
                "user_header_textSize",
                "user_header_textFont",
                "user_header_selectedTextColor",
                "user_header_textSize");
        // The id is stored as a boxed Integer, which findTabView compares with equals.
        tabButton.setTag(id);
        tabButton.setChecked(false);
        return tabButton;
    }

    /**
     * Checks the button for tabId, flips to the matching page and asks the presenter to load it.
     * chatDetailSocialId is only passed on for the chat tab.
     */
    private void showTabView(int tabId, boolean forceChange, String chatDetailSocialId) {
        // Re-selecting the shown tab does nothing unless forced or a chat detail id is given. For
        // example, clicking the wish list while it is shown returns here, but opening a chat
        // detail on the already selected chat tab goes through.
        if (!forceChange && tabId == mSelectedTabId && mSelectedTabId != NO_TAB_SELECTION && TextUtils.isEmpty(chatDetailSocialId)) {
            return;
        }

        mSelectedTabId = tabId;
        CustomFontRadioButton view = findTabView(mSelectedTabId);
        if (view != null) {
            view.setChecked(true);
        }

        // Flipper child indexes 0 to 4 are tied to the tab ids here, so the layout's page order
        // must match this mapping.
        switch (tabId) {
            case WISH_LIST_TAB:
                mViewFlipper.setDisplayedChild(0);
                getPresenter().showWishList();
                break;

            case SEASON_LIST_TAB:
                mViewFlipper.setDisplayedChild(1);
                getPresenter().showSeasonList();
                break;
            case IN_THEATRE_LIST_TAB:
                mViewFlipper.setDisplayedChild(2);
                getPresenter().showInTheatreList();
                break;
            case CHAT_ROOMS_TAB:
                mViewFlipper.setDisplayedChild(3);
                getPresenter().showChatRooms(chatDetailSocialId);
                break;
            case SETTINGS_TAB:
                mViewFlipper.setDisplayedChild(4);
                getPresenter().hideChatRooms();
                break;
        }
    }

    /**
     * Linear search by tag over the bar's children, returning null when that tab was not added.
     * The cast holds because createTabView builds every child.
     */
    private CustomFontRadioButton findTabView(Integer tabId) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            CustomFontRadioButton current = (CustomFontRadioButton) mTabs.getChildAt(i);
            if (current.getTag().equals(tabId)) {
                return current;
            }
        }

        return null;
    }

    private void setTabListener(CustomFontRadioButton tab, int tabId) {
        // Clicks pass no chat detail id, so clicking the tab that is already selected is ignored.
        tab.setOnClickListener((view) -> showTabView(tabId, false, null));
    }

    private void setUserImage(UserViewModel viewModel) {
        // A model without an image skips loading and shows the themed placeholder right away.
        if (viewModel.hasImage()) {
            Glide.with(getActivity().getApplicationContext())
                    .load(viewModel.getPictureUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            // Returning true tells Glide the failure is handled, so the
                            // placeholder set here is kept.
                            setPlaceholderUserImage();
                            Log.e(UserView.TAG, "Loading image error", e);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model,
                                                       Target<Bitmap> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            Context context = getContext();
                            // No context means the fragment is detached; returning false leaves
                            // Glide to put the bitmap into the target unrounded.
                            if (context == null) {
                                return false;
                            }
                            Resources resources = context.getResources();
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(resources, resource);
                            circularBitmapDrawable.setCircular(true);
                            mUserImage.setImageDrawable(circularBitmapDrawable);
                            // Returning true stops Glide from replacing the circular drawable with
                            // the plain square bitmap.
                            return true;
                        }
                    })
                    .into(mUserImage);
        } else {
            setPlaceholderUserImage();
        }
    }

    private void setPlaceholderUserImage() {
        // The placeholder drawable and its tint both come from the theme.
        Drawable placeHolder = mThemeManager.getDrawable("user_profile_placeholderUserImage", "user_profile_placeholderUserImageColor");
        mUserImage.setImageDrawable(placeHolder);
    }

    private void trackScreen() {
        mAnalyticsManager.trackScreen(getActivity(), "User Area");
    }

    /**
     * Resolves the presenter through MainActivity by tag on every call, so it relies on the
     * fragment being attached to a MainActivity.
     */
    private UserPresenter getPresenter() {
        return (UserPresenter) ((MainActivity) getActivity()).getPresenter(UserPresenter.TAG);
    }
}
