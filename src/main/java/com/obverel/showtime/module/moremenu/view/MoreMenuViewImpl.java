/*
 * Fragment that shows the more-menu screen: a themed toolbar with profile image and message badge,
 * a list of menu items, and an info bar of social links. onCreateView inflates the layout, keeps
 * the views and wires the click listeners. onActivityCreated then injects the theme and analytics
 * managers and applies the theme, so both must run before either renderViewModel overload fills in
 * the list, bar and profile. Social and credits taps are tracked in analytics. Those taps, along
 * with list-row and profile taps, are forwarded to the MoreMenuPresenter that the host
 * MainActivity keeps under its TAG.
 */
package com.obverel.showtime.module.moremenu.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.ToolbarViews;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;
import com.obverel.showtime.module.moremenu.presenter.MoreMenuPresenter;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuItemViewModel;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuProfileViewModel;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class MoreMenuViewImpl extends Fragment implements MoreMenuView {

    private View mLayout;

    /**
     * Injected in onActivityCreated, so null while onCreateView runs; the listeners set there read
     * it only later, on click.
     */
    @Inject
    ThemeManager mThemeManager;
    @Inject
    AnalyticsManager mAnalyticsManager;

    // Region Views
    private RelativeLayout mMoreMenuContainer;
    private ListView mList;

    // Region Toolbar
    private Toolbar mToolbar;
    private ImageView mToolbarProfile;
    private CustomFontAutofitTextView mToolbarUserBadge;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private InfoBarView mInfoBar;

    /**
     * Both placeholders are resolved once in initTheme from theme keys and stay null until then;
     * the profile render picks one by login state.
     */
    private Drawable mNormalProfilePlaceholder;
    private Drawable mLoggedProfilePlaceholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        mLayout = (View) inflater.inflate(R.layout.fragment_more_menu, container, false);

        mMoreMenuContainer = (RelativeLayout) mLayout.findViewById(R.id.more_menu_container);

        // region Toolbar
        mToolbar = (Toolbar) mLayout.findViewById(R.id.toolbar);
        mToolbarProfile = (ImageView) mLayout.findViewById(R.id.toolbar_profile);
        mToolbarUserBadge = (CustomFontAutofitTextView) mLayout.findViewById(R.id
                .toolbar_user_badge);
        mToolbarTitle = (CustomFontTextView) mLayout.findViewById(R.id.toolbar_title);
        mToolbarLine = (ImageView) mLayout.findViewById(R.id.toolbar_line);

        mList = (ListView) mLayout.findViewById(R.id.more_menu_list);
        mInfoBar = (InfoBarView) mLayout.findViewById(R.id.info_bar_container);
        // Each channel first logs an analytics event with a display label, then hands the
        // presenter a fixed identifier string for that channel rather than an address. A channel
        // not matched by any case does nothing.
        mInfoBar.setOnChannelIconClickListener(new InfoBarView.OnInfoClickListener() {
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
                    case YOUTUBE:
                        trackSocialSelection("YouTube");
                        openSocialUrl("youTubeSocialUrl");
                        break;
                    case TWITTER:
                        trackSocialSelection("Twitter");
                        openSocialUrl("twitterSocialUrl");
                        break;
                    case INSTAGRAM:
                        trackSocialSelection("Instagram");
                        openSocialUrl("instagramSocialUrl");
                        break;
                    case EMAIL:
                        trackSocialSelection("Email");
                        openSocialUrl("emailSocialUrl");
                        break;
                }
            }

            @Override
            public void onCreditsClick() {
                mAnalyticsManager.trackEvent(Analytics.Event.SELECT_DEVELOPER);
                getPresenter().showCredits();
            }
        });


        // The profile tap always goes to showLogin, whether or not a customer is logged in.
        mToolbarProfile.setOnClickListener(view -> {
            getPresenter().showLogin();
        });

        mToolbarTitle.setVisibility(View.VISIBLE);

        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity is attached by now, so the cast and lookup can run. Injection has to come
        // before initTheme, which reads mThemeManager.
        Application app = (Application) getActivity().getApplication();
        app.getComponent().inject(this);

        initTheme();
    }

    private void initTheme() {

        mMoreMenuContainer.setBackgroundColor(
                mThemeManager.getColor("moreMenu_backgroundColor"));

        // Toolbar
        mToolbar.setBackgroundColor(
                mThemeManager.getColor("moreMenu_navigationBar_backgroundColor"));
        mToolbarLine.setVisibility(View.VISIBLE);
        mToolbarLine.setBackgroundColor(
                mThemeManager.getColor("moreMenu_navigationBar_lineColor"));
        // The explicit background color is set after applyTheme, so it wins if applyTheme also
        // sets one.
        mInfoBar.applyTheme(mThemeManager);
        mInfoBar.setBackgroundColor(
                mThemeManager.getColor("info_social_backgroundColor"));
        mThemeManager.applyTheme(mToolbarTitle,
                "moreMenu_navigationBar_titleFont",
                "moreMenu_navigationBar_titleColor",
                "moreMenu_navigationBar_titleSize");

        // Profile placeholder
        mNormalProfilePlaceholder = mThemeManager.getDrawable(
                "moreMenu_navigationBar_profile_normalPlaceholderImage",
                "moreMenu_navigationBar_profile_normalPlaceholderImageColor");
        mLoggedProfilePlaceholder = mThemeManager.getDrawable(
                "moreMenu_navigationBar_profile_loggedPlaceholderImage",
                "moreMenu_navigationBar_profile_loggedPlaceholderImageColor");

        // set user badge
        GradientDrawable badge = new GradientDrawable();
        // The badge background is an oval built in code and filled with the chat badge color.
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(mThemeManager.getColor("chat_badge_backgroundColor"));
        mToolbarUserBadge.setBackground(badge);

        mThemeManager.applyTheme(mToolbarUserBadge,
                "chat_badge_numberTextFont",
                "chat_badge_numberTextColor",
                "chat_badge_numberTextSize");

        // Region List
        mList.getDivider().setColorFilter(
                mThemeManager.getColor("moreMenu_list_dividerColor"),
                PorterDuff.Mode.SRC_OVER);
        // endregion
    }

    private void openSocialUrl(String url) {
        getPresenter().openSocialUrl(url);
    }

    @Override
    public void renderViewModel(MoreMenuViewModel model) {

        mToolbarTitle.setText(model.getTitle());
        if(model.isMoreMenuBottomBarVisible()){
            mInfoBar.setVisibility(View.VISIBLE);
        } else {
            mInfoBar.setVisibility(View.GONE);
        }

        // With no items, the previous adapter and click listener, if any, stay in place.
        if (model.hasMenuItems()) {

            MoreMenuListAdapter adapter = new MoreMenuListAdapter(getActivity(),
                    model.getMenuItems());
            mList.setAdapter(adapter);
            // The listener indexes the same list that fed the adapter, so positions line up:
            // tapping the third row (position 2) sends the id and type of get(2) to the presenter.
            mList.setOnItemClickListener((AdapterView<?> parent, final View view, int position,
                    long id) -> {
                MoreMenuItemViewModel item = model.getMenuItems().get(position);
                getPresenter().showMenuItem(item.getId(), item.getType());
            });
        }

        // A hidden bar that the model shows is slid in after the list's next layout pass, and the
        // animation then makes it visible. A visible bar gets the list anchored above it at once.
        // A bar the model hides stays hidden.
        if (model.isMoreMenuBottomBarVisible() && mInfoBar.getVisibility() != View.VISIBLE) {
            mList.post(() -> performBottomBarAnimation());
        } else if (model.isMoreMenuBottomBarVisible()) {
            // The params object is changed in place and set back, so the list is laid out again
            // with its bottom edge above the info bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mList
                    .getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.info_bar_container);
            mList.setLayoutParams(params);
        }

        // Channels are only switched on here; a channel missing from the model keeps whatever
        // visibility it had before.
        for (InfoBarSocialViewModel socialViewModel : model.getSocialViewModels()) {
            mInfoBar.setChannelVisibility(socialViewModel.getChannel(), View.VISIBLE);
        }

        // Every render of the menu model logs one screen view, so repeated renders log repeated
        // views.
        trackScreen();
    }

    @Override
    public void renderViewModel(MoreMenuProfileViewModel mProfileViewModel) {

        if (mProfileViewModel.canShowUserBadge()) {
            // The badge margins depend on whether a customer is logged in.
            ToolbarViews.setUserBadgeMargins(getContext(), mToolbarUserBadge, mProfileViewModel.isCustomerLogged());
            mToolbarUserBadge.setText(mProfileViewModel.getChatPushMessageCount());
            mToolbarUserBadge.setVisibility(View.VISIBLE);
        }else {
            mToolbarUserBadge.setVisibility(View.GONE);
        }

        // If this overload runs before initTheme, both placeholders are still null.
        Drawable placeHolder = null;
        if(mProfileViewModel.isCustomerLogged()){
            placeHolder = mLoggedProfilePlaceholder;
        }else{
            placeHolder = mNormalProfilePlaceholder;
        }

        // Without a profile image, only the placeholder is shown; otherwise the URL is passed
        // together with the placeholder.
        if(!mProfileViewModel.hasProfileImage()) {
            ToolbarViews.showUserPlaceholder(getContext(), mToolbarProfile , placeHolder);
        }else {
            ToolbarViews.showUserImage(getContext(), mToolbarProfile ,
                    mProfileViewModel.getProfileImageUrl(), placeHolder);
        }
        mToolbarProfile.setVisibility(View.VISIBLE);
    }

    private void performBottomBarAnimation() {

        // The posted runnable can run after the fragment has left its activity, where getResources
        // would throw IllegalStateException, so it returns early.
        if (getActivity() == null) {
            return;
        }

        // fromYDelta is the bar's height and toYDelta is 0, so the bar starts one bar-height below
        // its place and slides up; with a 48dp height it starts 48dp lower.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                getResources().getDimension(R.dimen.more_menu_followUs_height), 0);

        // The duration is the platform's medium animation time.
        anim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // anchors the list above the info bar once the animation has ended
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mList
                        .getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, R.id.info_bar_container);
                mList.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Making the bar visible lets the started animation be drawn; the list is anchored above
        // it only in onAnimationEnd.
        mInfoBar.startAnimation(anim);
        mInfoBar.setVisibility(View.VISIBLE);

    }

    /**
     * Tracks an event for the social type selected by the user.
     *
     * @param socialType The social type selected.
     *                   Expected string values are 'WebSite' | 'Facebook' | 'YouTube' | 'Twitter'
     *                   | 'Instagram' | 'Email'
     */
    private void trackSocialSelection(String socialType) {
        // The label goes under the key social_type with the SELECT_SOCIAL event.
        Bundle bundle = new Bundle();
        bundle.putString("social_type", socialType);
        mAnalyticsManager.trackEvent(Analytics.Event.SELECT_SOCIAL, bundle);
    }

    /**
     * Track screen
     */
    private void trackScreen() {
        mAnalyticsManager.trackScreen(getActivity(), "More Menu");
    }

    /**
     * The presenter is looked up on each call, so the fragment must be attached to a MainActivity
     * whenever a click or render reaches here.
     */
    private MoreMenuPresenter getPresenter() {
        return (MoreMenuPresenter) ((MainActivity) getActivity()).getPresenter(MoreMenuPresenter
                .TAG);
    }
}
