/*
 * Shows one card's detail screen from a CardDetailViewModel. onActivityCreated injects the
 * managers, reads the gallery aspect ratio and placeholder from the theme and binds every child
 * view. renderViewModel then empties the dynamic containers and fills the header, HTML
 * description, bottom widget, call-to-action buttons, audio widget, links and share button. With a
 * gallery, scroll events drive gallery paging, the timed slideshow, the hand-off of the favourite
 * button into the toolbar and the toolbar title fade; without one, a plain themed toolbar with a
 * centred title is used. User actions go to a presenter that is looked up from MainActivity by a
 * tag in the fragment arguments on every call, and the gallery colour keys live in a Bundle kept
 * across saved instance state.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.widget.CustomViewPager;
import com.obverel.showtime.common.widget.ObservableScrollView;
import com.obverel.showtime.common.widget.PageIndicator;
import com.obverel.showtime.common.widget.carousel.CarouselWidgetView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.date.DateWidgetView;
import com.obverel.showtime.common.widget.expandable.ExpandableWidgetView;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetStyle;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailCallToAction;
import com.obverel.showtime.vipercomponent.detail.CardDetailPresenter;
import com.obverel.showtime.vipercomponent.detail.CardDetailView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailAudioWidgetViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailCtaViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailLeftLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailRightLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Binds views once after injection, then redraws on each renderViewModel call; it also listens to
 * its own ObservableScrollView, but registers for that only when the model has a gallery.
 */
public class CardDetailViewImpl extends TransitionAnimatorFragment implements CardDetailView, ObservableScrollView.OnScrollChangedListener {

    /**
     * Theme key for the gallery image scale type; both the no-image placeholder in initGallery and
     * the pager adapter in startSlideShow read it.
     */
    private static final String SCALE_THEME_KEY = "cardDetail_header_gallery_imageScaleType";
    private static final String IMAGE_BACKGROUND_THEME_KEY = "cardDetail_header_gallery_backgroundColor";

    /**
     * Keys inside mGalleryTheme. The values stored under them are theme key names, not resolved
     * colours; saveGalleryTheme writes them and showGallery and startSlideShow read them.
     */
    private static final String TOOLBAR_TITLE_COLOR_BUNDLE_KEY = "toolbarTitleColor";
    private static final String CLOSE_BUTTON_COLOR_BUNDLE_KEY = "closeButtonColor";
    private static final String BACKGROUND_COLOR_BUNDLE_KEY = "backgroundColor";
    /**
     * Key under which the whole mGalleryTheme bundle is put into and read back from the saved
     * instance state.
     */
    private static final String STATE_GALLERY_THEME = "galleryTheme";

    /**
     * Delay in milliseconds before each slideshow step, and before the first step after a touch
     * ends or the scroll returns to the top: 4000 ms is 4 seconds.
     */
    private static final int AUTO_CYCLE_INTERVAL = 4000;

    /**
     * The injected managers stay null until onActivityCreated calls inject, so no theme, resource
     * or analytics call may run before then.
     */
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;

    /**
     * Root view inflated in onCreateView; every view lookup in initCardDetailView goes through it.
     */
    private View mView;
    private ImageView mToolbarBackButton;
    private RelativeLayout mToolbarShareButtonContainer;
    private ImageView mToolbarShareButton;
    private View mToolbar;
    private View mToolbarLine;
    private RelativeLayout mToolbarFavouriteButtonContainer;
    private ImageView mToolbarFavouriteButton;
    private CustomFontAutofitTextView mToolbarTitle;
    /**
     * Gallery pager; startSlideShow gives it an adapter, and onScrollChanged turns paging on only
     * while the scroll view is at the top.
     */
    private CustomViewPager mViewPager;
    private RelativeLayout mViewPagerContainer;
    /**
     * Companion container sized to the gallery height minus the action bar height, so it is
     * shorter than mViewPagerContainer by exactly one toolbar.
     */
    private RelativeLayout mViewPagerContainerFake;
    private LinearLayout mIndicatorsContainer;
    private RelativeLayout mHeaderContainer;
    /**
     * Shown instead of the pager when the model has no image, at the same computed gallery height.
     */
    private ImageView mImagePlaceholder;
    private ObservableScrollView mScrollView;
    private FrameLayout mScrollViewContainer;
    private ViewGroup mTitleContainer;
    private WebView mBody;
    private ImageView mFavouriteButton;
    private ViewGroup mBottomWidgetContainer;
    private View mPrimaryCtaButton;
    private View mSecondaryCtaButton;
    private View mTopLeftAndRightLinks;
    private View mTopLeftLink;
    private View mTopRightLink;
    private CustomFontAutofitTextView mTopLeftLinkTitle;
    private CustomFontAutofitTextView mTopLeftLinkSubtitle;
    private CustomFontAutofitTextView mTopRightLinkTitle;
    private CustomFontAutofitTextView mTopRightLinkSubtitle;
    private ViewGroup mMiddleLinksContainer;
    private ViewGroup mAudioWidgetContainer;

    /**
     * Built by initTitleAreaView only in the gallery branch; onScrollChanged reads its measured
     * title height, which works because the scroll listener is registered only in that same
     * branch.
     */
    private BaseCardDetailTitleAreaView mTitleArea;
    /**
     * Set by showDateWidget or showExpandableCarouselWidget and read by showCtaButton and its
     * click and state listeners; it stays null until one of those builds a widget and is not
     * cleared by resetContainers.
     */
    private ExpandableWidgetView mExpandableWidgetView;
    /**
     * Date picker placed inside the expandable widget; the book and buy actions take the chosen
     * date from it when the model can show the date widget.
     */
    private DateWidgetView mDateWidgetView;

    /**
     * Main title kept from the last render; share and wish-list analytics events send it as
     * item_id.
     */
    private String mCardDetailTitle;

    /**
     * Set by initFavouriteButton, which runs only in the gallery branch; it gates the favourite
     * button fade in onScrollChanged.
     */
    private boolean mIsFavouritable;
    /**
     * Set by startSlideShow; onScrollChanged uses it to decide whether the slideshow must be
     * restarted when the scroll returns to the top.
     */
    private boolean mHasMoreThanOneImage;
    /**
     * True while the user drags the pager or the content is scrolled away from the top; the
     * slideshow runnable checks it and stops rescheduling itself when it is set.
     */
    private boolean mStopSliding;

    /**
     * Both are created together in startAutoCycle and stay null until then, which is why
     * onDestroyView and startAutoCycle check them before removing callbacks.
     */
    private Handler mViewPagerHandler;
    private Runnable mViewPagerRunnable;

    private Drawable mPlaceholder;
    /**
     * Gallery height as a fraction of the screen width, read from the theme before the views are
     * sized.
     */
    private float mAspectRatio;
    /**
     * Three theme key names for the full-screen gallery; an empty Bundle on first creation, or the
     * saved one after recreation, until saveGalleryTheme replaces it.
     */
    private Bundle mGalleryTheme;

    /**
     * Copies the caller's entries into a new Bundle, so the fragment's arguments are a separate
     * object; the arguments must hold "modulePresenterTag" because getPresenter reads it on every
     * call.
     */
    public static CardDetailViewImpl newInstance(Bundle args) {
        CardDetailViewImpl fragment = new CardDetailViewImpl();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putAll(args);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_card_detail, container, false);
        // On a fresh start the bundle is empty, so any getString on it returns null until
        // saveGalleryTheme runs.
        mGalleryTheme = savedInstanceState != null ? savedInstanceState.getBundle(STATE_GALLERY_THEME) : new Bundle();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first: the theme reads below and all of initCardDetailView use
        // mThemeManager.
        Application application = (Application) getActivity().getApplication();
        application.getComponent().inject(this);

        // These two values must be read before initCardDetailView, which uses mAspectRatio to size
        // the gallery containers; mPlaceholder is used later by initGallery.
        mAspectRatio = mThemeManager.getFloat("cardDetail_gallery_aspectRatio");
        mPlaceholder = mThemeManager.getDrawable("cardDetail_gallery_placeholderImage");

        initCardDetailView();
    }

    /**
     * Looks up all static views, sizes the gallery area from the screen width and themes the
     * toolbar buttons, wish-list buttons, body background and top link labels; it runs once per
     * view creation, before any renderViewModel call.
     */
    private void initCardDetailView() {
        mToolbarShareButtonContainer = (RelativeLayout) mView.findViewById(R.id.toolbar_share_container);
        mToolbarShareButton = (ImageView) mView.findViewById(R.id.toolbar_share);
        mThemeManager.applyTheme(mToolbarShareButton, "cardDetail_header_shareButtonImage", "cardDetail_header_shareButtonImageColor");
        mToolbar = mView.findViewById(R.id.toolbar);
        mToolbarLine = mView.findViewById(R.id.toolbar_line);
        mToolbarFavouriteButtonContainer = (RelativeLayout) mView.findViewById(R.id.card_detail_toolbar_favourite_container);
        mToolbarFavouriteButton = (ImageView) mView.findViewById(R.id.card_detail_toolbar_favourite);
        mToolbarTitle = (CustomFontAutofitTextView) mView.findViewById(R.id.card_detail_toolbar_title);
        View backArrowContainer = mView.findViewById(R.id.card_detail_toolbar_back_arrow_container);
        // The arrow image is found inside its container, while the click listener is set on the
        // container, so the whole container area responds to taps.
        mToolbarBackButton = (ImageView) backArrowContainer.findViewById(R.id.card_detail_toolbar_back_arrow);
        mViewPager = (CustomViewPager) mView.findViewById(R.id.viewPager);
        mIndicatorsContainer = (LinearLayout) mView.findViewById(R.id.card_detail_indicators);
        mViewPagerContainer = (RelativeLayout) mView.findViewById(R.id.viewPager_container);
        mViewPagerContainerFake = (RelativeLayout) mView.findViewById(R.id.viewPager_container_fake);
        mHeaderContainer = (RelativeLayout) mView.findViewById(R.id.header_container);
        mImagePlaceholder = (ImageView) mView.findViewById(R.id.image_placeholder);
        mScrollViewContainer = (FrameLayout) mView.findViewById(R.id.viewpager_and_scroll_view_container);
        mScrollView = (ObservableScrollView) mView.findViewById(R.id.scroll_view);
        mTitleContainer = (ViewGroup) mView.findViewById(R.id.title_container);
        mBody = (WebView) mView.findViewById(R.id.body);
        mFavouriteButton = (ImageView) mView.findViewById(R.id.card_detail_favourite);
        mBottomWidgetContainer = (ViewGroup) mView.findViewById(R.id.bottom_widget_container);
        mPrimaryCtaButton = mView.findViewById(R.id.primary_cta_button);
        mSecondaryCtaButton = mView.findViewById(R.id.secondary_cta_button);
        mTopLeftAndRightLinks = mView.findViewById(R.id.left_and_right_links);
        mTopLeftLink = mView.findViewById(R.id.left_link);
        mTopRightLink = mView.findViewById(R.id.right_link);
        mTopLeftLinkTitle = (CustomFontAutofitTextView) mView.findViewById(R.id.left_link_title);
        mTopLeftLinkSubtitle = (CustomFontAutofitTextView) mView.findViewById(R.id.left_link_subtitle);
        mTopRightLinkTitle = (CustomFontAutofitTextView) mView.findViewById(R.id.right_link_title);
        mTopRightLinkSubtitle = (CustomFontAutofitTextView) mView.findViewById(R.id.right_link_subtitle);
        mMiddleLinksContainer = (ViewGroup) mView.findViewById(R.id.links_container);
        mAudioWidgetContainer = (ViewGroup) mView.findViewById(R.id.audio_widget_container);

        // Example: a 1080 px wide screen with an aspect ratio of 0.5625 gives ceil(607.5) = 608 px
        // for the gallery and placeholder; with a 168 px action bar the companion container gets
        // 440 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) Math.ceil(metrics.widthPixels * mAspectRatio);
        mViewPagerContainer.getLayoutParams().height = height;
        // Changing the height on the existing LayoutParams has no visual effect until
        // requestLayout triggers a new layout pass, hence the call after each resize.
        mViewPagerContainer.requestLayout();
        int actionBarHeight = this.getActionBarSize();
        mViewPagerContainerFake.getLayoutParams().height = height - actionBarHeight;
        mViewPagerContainerFake.requestLayout();
        mImagePlaceholder.getLayoutParams().height = height;
        mImagePlaceholder.requestLayout();
        // Back taps go to the activity's normal back handling rather than being handled inside
        // this fragment.
        backArrowContainer.setOnClickListener(v -> getActivity().onBackPressed());

        backArrowContainer.setVisibility(View.VISIBLE);
        mThemeManager.applyTheme(mToolbarBackButton, "cardDetail_header_backButtonImage", "cardDetail_header_backButtonImageColor");
        mToolbarBackButton.setVisibility(View.VISIBLE);

        // Both wish-list buttons get the same two image and colour pairs, the last pair for the
        // selected state, so setSelected in toggleFavourite switches their look together.
        mThemeManager.applyTheme(mFavouriteButton, "cardDetail_header_wishListButtonImage", "cardDetail_header_wishListButtonImageColor",
                                "cardDetail_header_wishListButton_selectedImage", "cardDetail_header_wishListButton_selectedImageColor");
        mThemeManager.applyTheme(mToolbarFavouriteButton, "cardDetail_header_wishListButtonImage", "cardDetail_header_wishListButtonImageColor",
                                "cardDetail_header_wishListButton_selectedImage", "cardDetail_header_wishListButton_selectedImageColor");

        // The description WebView gets the card detail background colour so the HTML area does not
        // show the WebView's own default background.
        mBody.setBackgroundColor(mThemeManager.getColor("cardDetail_backgroundColor"));

        // The left link labels use the company_* keys and the right link labels use the theatre_*
        // keys; showLinks fills in their text later.
        mThemeManager.applyTheme(mTopLeftLinkTitle, "cardDetail_company_title_textFont", "cardDetail_company_title_textColor", "cardDetail_company_title_textSize");
        mThemeManager.applyTheme(mTopLeftLinkSubtitle, "cardDetail_company_subtitle_textFont", "cardDetail_company_subtitle_textColor", "cardDetail_company_subtitle_textSize");
        mThemeManager.applyTheme(mTopRightLinkTitle, "cardDetail_theatre_title_textFont", "cardDetail_theatre_title_textColor", "cardDetail_theatre_title_textSize");
        mThemeManager.applyTheme(mTopRightLinkSubtitle, "cardDetail_theatre_subtitle_textFont", "cardDetail_theatre_subtitle_textColor", "cardDetail_theatre_subtitle_textSize");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The gallery key bundle is saved so that onCreateView can restore it and the pager
        // adapter and full-screen gallery still get the same keys after recreation.
        super.onSaveInstanceState(outState);
        outState.putBundle(STATE_GALLERY_THEME, mGalleryTheme);
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending slideshow step so the runnable cannot advance the pager after its
        // view has been destroyed.
        if (mViewPagerHandler != null && mViewPagerRunnable != null) {
            mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void renderViewModel(CardDetailViewModel model) {
        mCardDetailTitle = model.getMainTitle();
        resetContainers();
        if (model.canShowGallery()) {
            // Gallery layout: the scroll view starts one action bar height below the top, and the
            // header is raised so the gallery takes touches while the content is unscrolled.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            params.topMargin = this.getActionBarSize();
            mScrollView.setOnScrollChangedListener(this);
            mScrollViewContainer.bringChildToFront(mHeaderContainer);
            initTitleAreaView();
            initFavouriteButton(model);
            saveGalleryTheme(model);
            initGallery(model);
            showTitleArea(model);
        } else {
            // Toolbar layout: the title is stretched across the bar, centred and kept left of the
            // fake right button, which is made visible here.
            applyToolbarTheme(model);
            mToolbarTitle.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mToolbarTitle.setGravity(Gravity.CENTER);
            mView.findViewById(R.id.right_button_fake).setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) mToolbarTitle.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.right_button_fake);

            // The title is uppercased only when the theme asks for caps and the model has a main
            // title, so toUpperCase is never called on a missing title.
            boolean captitalize = mThemeManager.getBoolean("cardDetail_navigationBar_title_textCaps");
            mThemeManager.applyTheme(mToolbarTitle, "cardDetail_navigationBar_title_textFont", "cardDetail_navigationBar_title_textColor", "cardDetail_navigationBar_title_textSize");
            mToolbarTitle.setText(model.hasMainTitle() && captitalize ? model.getMainTitle().toUpperCase() : model.getMainTitle());
            mToolbarTitle.setVisibility(View.VISIBLE);
            // Both gallery containers are removed from layout, so no image area is reserved in
            // this branch.
            mViewPagerContainer.setVisibility(View.GONE);
            mViewPagerContainerFake.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            // The toolbar line height is added on top of the current top margin, so the content
            // starts below the themed line shown by applyToolbarTheme.
            params.topMargin += getContext().getResources().getDimensionPixelSize(R.dimen.card_detail_toolbar_line_height);
        }
        showDescription(model);
        showBottomWidget(model);
        showCtaButtons(model);
        showAudioDetailWidget(model);
        showLinks(model);
        initShareButton(model);
        trackScreen(model);
    }

    /**
     * Picks three theme key names: with section colours on, the title and close button use the
     * model's foreground key and the background uses its background key; otherwise fixed gallery
     * keys are used. The result replaces mGalleryTheme entirely.
     */
    private void saveGalleryTheme(CardDetailViewModel model) {
        // For gallery theme we need to store different colors
        // In the case it is using a section color, it will be the same as that provided by the template
        // If no section color is being used, some colors still need to come from the template
        String toolbarTitleColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_gallery_topbar_title_textColor";
        String closeButtonColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_gallery_topbar_closeButton_textColor";
        String backgroundColor = model.isSectionColorsEnabled() ? model.getBackgroundColorThemeKey() : "cardDetail_gallery_backgroundColor";

        Bundle bundle = new Bundle();
        bundle.putString(TOOLBAR_TITLE_COLOR_BUNDLE_KEY, toolbarTitleColor);
        bundle.putString(CLOSE_BUTTON_COLOR_BUNDLE_KEY, closeButtonColor);
        bundle.putString(BACKGROUND_COLOR_BUNDLE_KEY, backgroundColor);
        mGalleryTheme = bundle;
    }

    @Override
    public void showGallery(List<String> images) {
        // Rebuilds the three colour keys into a new Bundle instead of passing mGalleryTheme, so
        // the image list and start position added below never end up in the saved theme bundle.
        Bundle bundle = new Bundle();
        bundle.putString(TOOLBAR_TITLE_COLOR_BUNDLE_KEY, mGalleryTheme.getString(TOOLBAR_TITLE_COLOR_BUNDLE_KEY));
        bundle.putString(CLOSE_BUTTON_COLOR_BUNDLE_KEY, mGalleryTheme.getString(CLOSE_BUTTON_COLOR_BUNDLE_KEY));
        bundle.putString(BACKGROUND_COLOR_BUNDLE_KEY, mGalleryTheme.getString(BACKGROUND_COLOR_BUNDLE_KEY));

        // putStringArrayList needs an ArrayList, so the list is copied into one; startPosition 0
        // makes the full-screen gallery open on the first image.
        bundle.putStringArrayList("imageUrls", new ArrayList<>(images));
        bundle.putInt("startPosition", 0);
        getPresenter().showGallery(bundle);
    }

    /**
     * Empties only the containers that renderViewModel fills with new children; static views such
     * as the toolbar, buttons and top links are updated in place instead.
     */
    private void resetContainers() {
        mTitleContainer.removeAllViews();
        mMiddleLinksContainer.removeAllViews();
        mBottomWidgetContainer.removeAllViews();
        mAudioWidgetContainer.removeAllViews();
    }

    /**
     * Themes the plain toolbar used when there is no gallery; with section colours on, the back
     * arrow is tinted with the model's foreground key.
     */
    private void applyToolbarTheme(CardDetailViewModel model) {
        mThemeManager.applyTheme(mToolbarTitle, "cardDetail_navigationBar_title_textFont", "cardDetail_navigationBar_title_textColor", "cardDetail_navigationBar_title_textSize");
        String backButtonColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_navigationBar_backButtonImageColor";
        mThemeManager.applyTheme(mToolbarBackButton, "cardDetail_navigationBar_backButtonImage", backButtonColor);
        mThemeManager.applyTheme(mToolbarShareButton, "cardDetail_navigationBar_shareButtonImage", "cardDetail_navigationBar_shareButtonImageColor");
        mToolbarBackButton.setVisibility(View.VISIBLE);

        // The toolbar background always comes from the navigation bar theme key, while the line
        // below it follows the section background key when section colours are on.
        Integer backgroundColor = mThemeManager.getColor("cardDetail_navigationBar_backgroundColor");
        mToolbar.setBackgroundColor(backgroundColor);
        String toolbarLineColor = model.isSectionColorsEnabled() ? model.getBackgroundColorThemeKey() : "cardDetail_navigationBar_lineViewColor";
        Integer toolbarLineColorInt = mThemeManager.getColor(toolbarLineColor);
        mToolbarLine.setBackgroundColor(toolbarLineColorInt);
        mToolbarLine.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the title area view from the theme template: three named templates get their own
     * view and any other value falls to the default view. The view is added to mTitleContainer,
     * which resetContainers has just emptied.
     */
    private void initTitleAreaView() {
        ThemeManager.Template template = mThemeManager.getTemplate("cardDetail_titleArea_template");
        switch (template) {
            case NICHOLSON:
                mTitleArea = new NicholsonCardDetailTitleAreaView(getContext());
                break;
            case STREEP:
                mTitleArea = new StreepCardDetailTitleAreaView(getContext());
                break;
            case WHITAKER:
                mTitleArea = new WhitakerCardDetailTitleAreaView(getContext());
                break;
            default:
                mTitleArea = new DefaultCardDetailTitleAreaView(getContext());
        }
        mTitleContainer.addView(mTitleArea);
    }

    /**
     * Does nothing unless the model allows a bottom widget; only the two expandable types are
     * handled, so any other type adds no widget.
     */
    private void showBottomWidget(CardDetailViewModel model) {
        if (!model.canShowBottomWidget()) {
            return;
        }
        CardDetailViewModel.BottomWidgetType bottomWidgetType = model.getBottomWidgetType();
        if (bottomWidgetType == CardDetailViewModel.BottomWidgetType.EXPANDABLE_DATES) {
            showDateWidget(model);
        } else if (bottomWidgetType == CardDetailViewModel.BottomWidgetType.EXPANDABLE_CAROUSEL) {
            showExpandableCarouselWidget(model);
        }
    }

    /**
     * Builds a date picker wrapped in an expandable widget; nothing is added when the model cannot
     * show the date widget. Both views share one LayoutParams object with full width and wrapped
     * height.
     */
    private void showDateWidget(CardDetailViewModel model) {
        if (model.canShowDateWidget()) {
            mDateWidgetView = new DateWidgetView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDateWidgetView.setLayoutParams(params);
            // With section colours on, all three colours use the model's foreground key; otherwise
            // each one uses its own calendar theme key.
            String markerUnselectedColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_calendar_day_unselectedMarkerColor";
            String dateSelectedColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_calendar_date_selectedColor";
            String timeSelectedColor = model.isSectionColorsEnabled() ? model.getForegroundColorThemeKey() : "cardDetail_calendar_time_selectedColor";

            mDateWidgetView.setMarkerUnselectedColorThemeKey(markerUnselectedColor);
            mDateWidgetView.setDateSelectedColorThemeKey(dateSelectedColor);
            mDateWidgetView.setTimeSelectedColorThemeKey(timeSelectedColor);

            // Times are selectable only when the model allows it; the date list is shown with the
            // model's selected index preselected.
            mDateWidgetView.setTimesSelectable(model.canSelectTimes());
            mDateWidgetView.setDateItems(model.getDetailDateViewModelList(), model.getSelectedDateIndex());

            mExpandableWidgetView = new ExpandableWidgetView(getContext());
            mExpandableWidgetView.setLayoutParams(params);
            mExpandableWidgetView.setStyle(createExpandableStyle(model));
            mExpandableWidgetView.renderViewModel(model.getExpandableWidgetViewModel());
            // The content height passed to the expandable widget comes from a dimension resource,
            // converted to whole pixels by the int cast.
            mExpandableWidgetView.setContentView(mDateWidgetView, (int) getResources().getDimension(R.dimen.view_date_animation_height));
            mBottomWidgetContainer.addView(mExpandableWidgetView);
        }
    }

    /**
     * Needs both the carousel model and the expandable model; if either is missing, nothing is
     * added. The state listener is cleared here, and showCtaButton may set a new one later in the
     * same render.
     */
    private void showExpandableCarouselWidget(CardDetailViewModel model) {
        if (model.hasCarouselViewModel() && model.hasExpandableWidgetViewModel()) {
            mExpandableWidgetView = new ExpandableWidgetView(getContext());
            mExpandableWidgetView.setStateListener(null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mExpandableWidgetView.setLayoutParams(params);
            mExpandableWidgetView.setStyle(createExpandableStyle(model));
            mExpandableWidgetView.renderViewModel(model.getExpandableWidgetViewModel());
            // The same themed height is used for the expandable content here and for the
            // carousel's own layout height, so the two always match.
            mExpandableWidgetView.setContentView(createCarouselWidget(model), getCarouselHeight());
            mBottomWidgetContainer.addView(mExpandableWidgetView);
        }
    }

    /**
     * Returns a style holding theme key names. The header title colour and arrow tint follow the
     * model's foreground key only when section colours are on and the model actually has that key;
     * otherwise the fixed expandable keys are used.
     */
    private ExpandableWidgetStyle createExpandableStyle(CardDetailViewModel model) {
        ExpandableWidgetStyle style = new ExpandableWidgetStyle();
        style.setBackgroundColor("cardDetail_expandable_backgroundColor");
        style.setTopLineColor("cardDetail_expandable_lineColor");
        style.setHeaderBackgroundColor("cardDetail_expandable_header_backgroundColor");
        style.setHeaderTitleFont("cardDetail_expandable_header_textFont");
        Drawable arrowDrawable;
        if (model.isSectionColorsEnabled() && model.hasForegroundColorThemeKey()) {
            style.setHeaderTitleColor(model.getForegroundColorThemeKey());
            arrowDrawable = mThemeManager.getDrawable("cardDetail_expandable_header_arrowImage", model.getForegroundColorThemeKey());

        } else {
            style.setHeaderTitleColor("cardDetail_expandable_header_textColor");
            arrowDrawable = mThemeManager.getDrawable("cardDetail_expandable_header_arrowImage", "cardDetail_expandable_header_arrowImageColor");

        }
        style.setHeaderArrow(arrowDrawable);
        style.setHeaderTitleSize("cardDetail_expandable_header_textSize");
        style.setHeaderTitleCaps("cardDetail_expandable_header_textCaps");
        return style;
    }

    /**
     * Builds the carousel at the themed height and renders the model; when there are cards, taps
     * send the card index to the presenter and the first card's id is preselected.
     */
    private CarouselWidgetView createCarouselWidget(CardDetailViewModel model) {
        CarouselWidgetView view = new CarouselWidgetView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getCarouselHeight());
        view.setLayoutParams(params);
        view.setStyle(createCarouselStyle());
        CardCarouselViewModel carouselViewModel = model.getCarouselViewModel();
        view.renderViewModel(carouselViewModel);
        if (carouselViewModel.hasCards()) {
            view.setOnItemClickListener((v, item, index) -> getPresenter().onCarouselCardClick(index));
            view.setSelectedItem(carouselViewModel.getCards().get(0).getId());
        }
        return view;
    }

    /**
     * Converts the themed float height into whole pixels for layout use.
     */
    private int getCarouselHeight() {
        String heightKey = "cardDetail_carousel_height";
        return mThemeManager.getFloatPixelSize(heightKey);
    }

    /**
     * Most entries are passed as theme key names for the carousel to resolve; only the two aspect
     * ratios, the corner radius and the placeholder image are resolved here.
     */
    private CardCarouselStyle createCarouselStyle() {
        CardCarouselStyle style = new CardCarouselStyle();
        style.setBackgroundColor("cardDetail_carousel_backgroundColor");
        style.setEmptyTextFont("cardDetail_carousel_emptyTextFont");
        style.setEmptyTextColor("cardDetail_carousel_emptyTextColor");
        style.setEmptyTextSize("cardDetail_carousel_emptyTextSize");
        style.setCellTemplate("cardDetail_carousel_cell_template");
        style.setCellAspectRatio(mThemeManager.getFloat("cardDetail_carousel_cell_aspectRatio"));
        style.setCellImageAspectRatio(mThemeManager.getFloat("cardDetail_carousel_cell_imageAspectRatio"));
        style.setCellImageRadius(mThemeManager.getFloatPixelSize("cardDetail_carousel_cell_radius"));
        style.setCellBackgroundColor("cardDetail_carousel_cell_backgroundColor");
        style.setCellInfoBackgroundColor("cardDetail_carousel_cell_info_backgroundColor");
        style.setCellSelectedBorderColor("cardDetail_carousel_cell_selectedBorderColor");
        style.setCellTitleFont("cardDetail_carousel_cell_titleFont");
        style.setCellTitleColor("cardDetail_carousel_cell_titleColor");
        style.setCellTitleSize("cardDetail_carousel_cell_titleSize");
        style.setCellSubtitleFont("cardDetail_carousel_cell_subtitleFont");
        style.setCellSubtitleColor("cardDetail_carousel_cell_subtitleColor");
        style.setCellSubtitleSize("cardDetail_carousel_cell_subtitleSize");
        style.setCellImagePlaceholder(mThemeManager.getDrawable("cardDetail_carousel_cell_placeholderImage"));
        return style;
    }

    /**
     * For a favouritable card, both buttons start selected and then toggleFavourite sets the real
     * state; this works because the inline button's tag has just been set to the favourite id,
     * which toggleFavourite compares against. Both tap targets send the model id and the current
     * tag to the presenter.
     */
    private void initFavouriteButton(CardDetailViewModel model) {
        mIsFavouritable = model.isFavouritable();
        if (mIsFavouritable) {
            String favouriteId = model.getFavouriteId();
            mFavouriteButton.setSelected(mIsFavouritable);
            mToolbarFavouriteButton.setSelected(mIsFavouritable);
            mFavouriteButton.setTag(favouriteId);
            mFavouriteButton.setOnClickListener(view -> {
                String tag = mFavouriteButton.getTag().toString();
                getPresenter().addToFavourites(model.getId(), tag);
            });
            mToolbarFavouriteButtonContainer.setOnClickListener(view -> {
                String tag = mFavouriteButton.getTag().toString();
                getPresenter().addToFavourites(model.getId(), tag);
            });
            mFavouriteButton.setVisibility(View.VISIBLE);
            mFavouriteButton.setAlpha(1f);
            toggleFavourite(favouriteId, model.isFavourited());
        } else {
            // When the card cannot be favourited, the toolbar title keeps only a 5 px right margin
            // and the inline button is removed from layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbarTitle.getLayoutParams();
            params.setMargins(0, 0, 5, 0);
            mFavouriteButton.setVisibility(View.GONE);
        }
        // The toolbar copy of the button starts hidden in both cases; onScrollChanged shows it
        // once the content has scrolled past the inline button.
        mToolbarFavouriteButtonContainer.setVisibility(View.GONE);
    }

    /**
     * With no image, the themed placeholder is shown and the method returns early, so the pager
     * gets no adapter and no slideshow starts.
     */
    private void initGallery(CardDetailViewModel model) {
        if (!model.hasAtLeastOneImage()) {
            mImagePlaceholder.setScaleType(mThemeManager.getScaleType(SCALE_THEME_KEY));
            mImagePlaceholder.setImageDrawable(mPlaceholder);
            mImagePlaceholder.setVisibility(View.VISIBLE);
            return;
        } else {
            mImagePlaceholder.setVisibility(View.GONE);
        }
        startSlideShow(model);
    }

    /**
     * Sets the toolbar title text and header styling but not its visibility, which onScrollChanged
     * controls from the scroll position; the title area then renders the full model.
     */
    private void showTitleArea(CardDetailViewModel model) {
        boolean captitalize = mThemeManager.getBoolean("cardDetail_header_title_textCaps");
        mToolbarTitle.setText(model.hasMainTitle() && captitalize ? model.getMainTitle().toUpperCase() : model.getMainTitle());
        mThemeManager.applyTheme(mToolbarTitle, "cardDetail_header_title_textFont", "cardDetail_header_title_textColor", "cardDetail_header_title_textSize");
        mTitleArea.renderViewModel(model);
    }

    /**
     * Registers the JavaScript bridge under the name "showtime" so script in the description HTML
     * can ask for video playback, which the callback forwards to the presenter; the description is
     * then loaded as UTF-8 HTML with no base URL.
     */
    private void showDescription(CardDetailViewModel detailViewModel) {
        WebViewJavascriptBridgeCallback callback = new WebViewJavascriptBridgeCallbackImpl();
        mBody.addJavascriptInterface(new WebViewJavascriptBridge(callback), "showtime");
        mBody.getSettings().setJavaScriptEnabled(true);
        mBody.loadDataWithBaseURL(null, detailViewModel.getDescription(), "text/html", "UTF-8", null);
    }

    private void showCtaButtons(CardDetailViewModel cardDetailViewModel) {
        // When neither CTA can be shown, the bottom widget container is pinned to the parent's
        // bottom; otherwise that rule is removed, so a previous render's choice does not carry
        // over.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomWidgetContainer.getLayoutParams();
        if (!cardDetailViewModel.canShowPrimaryCta() && !cardDetailViewModel.canShowSecondaryCta()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        if (cardDetailViewModel.canShowPrimaryCta()) {
            // With section colours on, the enabled background uses the model's foreground key; the
            // disabled background always uses the fixed theme key.
            String enabledBackgroundColor = cardDetailViewModel.isSectionColorsEnabled() ? cardDetailViewModel.getForegroundColorThemeKey() : "cardDetail_ctaButton_primary_enabledBackgroundColor";
            showCtaButton(cardDetailViewModel.getPrimaryCta(),
                    cardDetailViewModel,
                    mPrimaryCtaButton,
                    "cardDetail_ctaButton_primary_textFont",
                    "cardDetail_ctaButton_primary_textColor",
                    "cardDetail_ctaButton_primary_textSize",
                    enabledBackgroundColor,
                    "cardDetail_ctaButton_primary_disabledBackgroundColor");
        } else {
            mPrimaryCtaButton.setVisibility(View.GONE);
        }

        if (cardDetailViewModel.canShowSecondaryCta()) {
            String enabledBackgroundColor = cardDetailViewModel.isSectionColorsEnabled() ? cardDetailViewModel.getForegroundColorThemeKey() : "cardDetail_ctaButton_secondary_enabledBackgroundColor";
            showCtaButton(cardDetailViewModel.getSecondaryCta(),
                    cardDetailViewModel,
                    mSecondaryCtaButton,
                    "cardDetail_ctaButton_secondary_textFont",
                    "cardDetail_ctaButton_secondary_textColor",
                    "cardDetail_ctaButton_secondary_textSize",
                    enabledBackgroundColor,
                    "cardDetail_ctaButton_secondary_disabledBackgroundColor");
        } else {
            mSecondaryCtaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Themes and wires one CTA button. For BUY and BOOK the text is chosen in order: disabled
     * title if the show is concluded and one exists, plain title while the date widget is shrunk,
     * performed-action title if one exists, otherwise the plain title. MAP gets its title and a
     * map action; the background then follows the enabled flag.
     */
    private void showCtaButton(CardDetailCtaViewModel ctaViewModel,
                               CardDetailViewModel viewModel,
                               View ctaButton,
                               String textFont,
                               String textColor,
                               String textSize,
                               String enabledBackgroundColor,
                               String disabledBackgroundColor) {
        CardDetailCallToAction.Type type = ctaViewModel.getType();
        CustomFontTextView title = (CustomFontTextView) ctaButton.findViewById(R.id.cta_button_title);
        mThemeManager.applyTheme(title, textFont, textColor, textSize, true);
        if (type == CardDetailCallToAction.Type.BUY || type == CardDetailCallToAction.Type.BOOK) {
            if (viewModel.isShowConcluded() && ctaViewModel.hasDisabledActionTitle()) {
                title.setText(ctaViewModel.getDisabledActionTitle());
            } else if (viewModel.canShowDateWidget() && mExpandableWidgetView.isShrunk()) {
                title.setText(ctaViewModel.getTitle());
            } else if (ctaViewModel.hasPerformedActionTitle()) {
                title.setText(ctaViewModel.getPerformedActionTitle());
            } else {
                title.setText(ctaViewModel.getTitle());
            }
            // For an enabled button with a shrunk date widget, the first tap only opens the
            // widget, posted so it runs after the current touch handling; once it is open, taps
            // perform the book or buy action.
            ctaButton.setOnClickListener(v -> {
                if (ctaViewModel.isEnabled() && viewModel.canShowDateWidget() && mExpandableWidgetView.isShrunk()) {
                    mScrollViewContainer.post(() -> {
                                if (mExpandableWidgetView != null) {
                                    mExpandableWidgetView.open();
                                }
                            }
                    );
                } else if (type == CardDetailCallToAction.Type.BOOK) {
                    performBookAction(ctaViewModel, viewModel);
                } else if (type == CardDetailCallToAction.Type.BUY) {
                    performBuyAction(ctaViewModel, viewModel);
                }
            });
            if (mExpandableWidgetView != null) {
                // The listener swaps the button text as the widget opens and closes, unless the
                // show is concluded. Example: the plain title shows while shrunk, opening switches
                // to the performed-action title and shows the selected date, closing restores the
                // plain title. When both CTAs are BUY or BOOK, the secondary button's listener
                // replaces the primary's.
                mExpandableWidgetView.setStateListener(new ExpandableWidgetView.StateListener() {
                    @Override
                    public void onOpen() {
                        if (mDateWidgetView != null) {
                            mDateWidgetView.showSelectedDate();
                        }
                        if (!viewModel.isShowConcluded() && ctaViewModel.hasPerformedActionTitle()) {
                            title.setText(ctaViewModel.getPerformedActionTitle());
                        }
                    }

                    @Override
                    public void onClose() {
                        if (!viewModel.isShowConcluded()) {
                            title.setText(ctaViewModel.getTitle());
                        }
                    }
                });
            }
        } else if (type == CardDetailCallToAction.Type.MAP) {
            title.setText(ctaViewModel.getTitle());
            ctaButton.setOnClickListener(v -> performMapAction(viewModel));
        }

        // The enabled and disabled background keys are resolved to colours here; the button is
        // then made visible whichever type it has.
        if (ctaViewModel.isEnabled()) {
            ctaButton.setBackgroundColor(mThemeManager.getColor(enabledBackgroundColor));
        } else {
            ctaButton.setBackgroundColor(mThemeManager.getColor(disabledBackgroundColor));
        }
        ctaButton.setVisibility(View.VISIBLE);
    }

    /**
     * The date starts as the model's default date when the CTA is enabled, or null otherwise, and
     * is replaced by the picker's selection when the date widget applies. A null date is sent as
     * -1, so a concluded show with a disabled CTA and no date widget sends date -1.
     */
    private void performBookAction(CardDetailCtaViewModel ctaViewModel, CardDetailViewModel viewModel) {
        Date date = ctaViewModel.isEnabled() ? viewModel.getDefaultDate() : null;
        if (viewModel.canShowDateWidget()) {
            date = mDateWidgetView.getSelectedDate();
        }
        Bundle bundle = new Bundle();
        bundle.putString("itemTitle", viewModel.getMainTitle());
        bundle.putLong("date", date != null ? date.getTime() : -1l);
        bundle.putBoolean("showConcluded", viewModel.isShowConcluded());
        CardDetailPresenter presenter = getPresenter();
        // getPresenter can return null when the activity has no presenter under the tag, so the
        // action is skipped in that case.
        if (presenter != null) {
            presenter.performCallToAction(CardDetailCallToAction.Type.BOOK, bundle);
        }
    }

    /**
     * Same date rules as the book action, but the bundle identifies the item by itemId instead of
     * itemTitle.
     */
    private void performBuyAction(CardDetailCtaViewModel ctaViewModel, CardDetailViewModel viewModel) {
        Date date = ctaViewModel.isEnabled() ? viewModel.getDefaultDate() : null;
        if (viewModel.canShowDateWidget()) {
            date = mDateWidgetView.getSelectedDate();
        }
        Bundle bundle = new Bundle();
        bundle.putString("itemId", viewModel.getId());
        bundle.putLong("date", date != null ? date.getTime() : -1l);
        bundle.putBoolean("showConcluded", viewModel.isShowConcluded());
        CardDetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.performCallToAction(CardDetailCallToAction.Type.BUY, bundle);
        }
    }

    /**
     * Sends the item id, point-of-interest id and title so the presenter can open the map for this
     * item.
     */
    private void performMapAction(CardDetailViewModel viewModel) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId", viewModel.getId());
        bundle.putInt("poiId", viewModel.getPoiId());
        bundle.putString("itemTitle", viewModel.getMainTitle());
        CardDetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.performCallToAction(CardDetailCallToAction.Type.MAP, bundle);
        }
    }

    /**
     * The left and right link pair is shown when either link exists; each side gets its text and
     * click target only when present. The middle links view fills at most three slots from the
     * list, in order, and is added only when the model says it has linked view models.
     */
    private void showLinks(CardDetailViewModel viewModel) {
        boolean hasTopLinks = false;
        if (viewModel.hasLeftLink() || viewModel.hasRightLink()) {
            hasTopLinks = true;
        }

        if (viewModel.hasLeftLink()) {
            CardDetailLeftLinkViewModel leftLinkViewModel = viewModel.getLeftLinkViewModel();
            mTopLeftLinkTitle.setText(leftLinkViewModel.getTitle());
            mTopLeftLinkSubtitle.setText(leftLinkViewModel.getSubtitle());
            // Tapping a link sends its id and type to the presenter, which decides where to
            // navigate.
            mTopLeftLink.setOnClickListener(v -> getPresenter().onLinkClick(leftLinkViewModel.getId(), leftLinkViewModel.getType()));
        }

        if (viewModel.hasRightLink()) {
            CardDetailRightLinkViewModel rightLinkViewModel = viewModel.getRightLinkViewModel();
            mTopRightLinkTitle.setText(rightLinkViewModel.getTitle());
            mTopRightLinkSubtitle.setText(rightLinkViewModel.getSubtitle());
            mTopRightLink.setOnClickListener(v -> getPresenter().onLinkClick(rightLinkViewModel.getId(), rightLinkViewModel.getType()));
        }
        // GONE rather than INVISIBLE, so an absent pair takes no space in the layout.
        if (hasTopLinks) {
            mTopLeftAndRightLinks.setVisibility(View.VISIBLE);
        } else {
            mTopLeftAndRightLinks.setVisibility(View.GONE);
        }

        if (viewModel.hasLinkedViewModels()) {
            View linksView = LayoutInflater.from(getContext()).inflate(R.layout.view_links, mMiddleLinksContainer, false);
            View firstLinkedEvent = linksView.findViewById(R.id.first_linked_event);
            CustomFontAutofitTextView linksTitle = (CustomFontAutofitTextView) linksView.findViewById(R.id.card_detail_link_title_label);
            mThemeManager.applyTheme(linksTitle, "cardDetail_links_title_textFont", "cardDetail_links_title_textColor", "cardDetail_links_title_textSize");

            List<CardDetailLinkViewModel> linkViewModels = viewModel.getLinkViewModels();

            // Each slot is filled only when the list is long enough; with two links, the third
            // slot is left as inflated from the layout.
            if (linkViewModels.size() > 0) {
                showLinkedEvent(firstLinkedEvent, linkViewModels.get(0));
            }
            View secondLinkedEvent = linksView.findViewById(R.id.second_linked_event);
            if (linkViewModels.size() > 1) {
                showLinkedEvent(secondLinkedEvent, linkViewModels.get(1));
            }
            View thirdLinkedEvent = linksView.findViewById(R.id.third_linked_event);
            if (linkViewModels.size() > 2) {
                showLinkedEvent(thirdLinkedEvent, linkViewModels.get(2));
            }
            if (viewModel.hasLinkedCardsMarginTop()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMiddleLinksContainer.getLayoutParams();
                // A null margin value falls back to 0; the margin is applied to the container's
                // existing LayoutParams before the links view is added.
                layoutParams.setMargins(0, viewModel.getLinkedCardsMarginTop() != null ? viewModel.getLinkedCardsMarginTop() : 0, 0, 0);
            }
            mMiddleLinksContainer.addView(linksView);
        }
    }

    /**
     * Themes one linked-event row and fills it from its model; the row's tap sends the link id and
     * type to the presenter, and the row is made visible at the end.
     */
    private void showLinkedEvent(View linkedEventView,
                                 CardDetailLinkViewModel linkViewModel) {
        CustomFontTextView title = (CustomFontTextView) linkedEventView.findViewById(R.id.title);
        CustomFontTextView subtitle = (CustomFontTextView) linkedEventView.findViewById(R.id.subtitle);
        ImageView arrow = (ImageView) linkedEventView.findViewById(R.id.arrow);
        mThemeManager.applyTheme(title, "cardDetail_links_cell_title_textFont", "cardDetail_links_cell_title_textColor", "cardDetail_links_cell_title_textSize", true);
        mThemeManager.applyTheme(subtitle, "cardDetail_links_cell_subtitle_textFont", "cardDetail_links_cell_subtitle_textColor", "cardDetail_links_cell_subtitle_textSize", true);
        mThemeManager.applyTheme(arrow, "cardDetail_links_cell_arrowImage", "cardDetail_links_cell_arrowImageColor");

        // The themed arrow image is turned half a circle so it points the other way in this row.
        arrow.setRotation(180f);
        title.setText(linkViewModel.getTitle());
        subtitle.setText(linkViewModel.getSubtitle());
        linkedEventView.setOnClickListener(v -> getPresenter().onLinkClick(linkViewModel.getId(), linkViewModel.getType()));
        linkedEventView.setBackgroundColor(mThemeManager.getColor("cardDetail_links_cell_backgroundColor"));
        linkedEventView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds nothing when the model has no audio; otherwise it inflates a themed row whose tap asks
     * the presenter to open the full-screen player with the card id and audio id.
     */
    private void showAudioDetailWidget(CardDetailViewModel cardDetailViewModel) {
        if (!cardDetailViewModel.isAudioPresent()) {
            return;
        }

        CardDetailAudioWidgetViewModel audioWidgetViewModel = cardDetailViewModel.getAudioWidget();
        View audioView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_widget, mAudioWidgetContainer, false);
        CustomFontTextView title = (CustomFontTextView) audioView.findViewById(R.id.title);
        CustomFontTextView subtitle = (CustomFontTextView) audioView.findViewById(R.id.subtitle);
        ImageView playButton = (ImageView) audioView.findViewById(R.id.play);
        mThemeManager.applyTheme(title, "cardDetail_audio_title_textFont", "cardDetail_audio_title_textColor", "cardDetail_audio_title_textSize", true);
        mThemeManager.applyTheme(subtitle, "cardDetail_audio_subtitle_textFont", "cardDetail_audio_subtitle_textColor", "cardDetail_audio_subtitle_textSize", true);
        mThemeManager.applyTheme(playButton, "cardDetail_audio_playButtonImage", "cardDetail_audio_playButtonImageColor");

        title.setText(audioWidgetViewModel.getTitle());
        subtitle.setText(audioWidgetViewModel.getSubtitle());
        audioView.setOnClickListener(v -> getPresenter().showAudioPlayerFullScreen(cardDetailViewModel.getId(), audioWidgetViewModel.getAudioId()));
        audioView.setBackgroundColor(mThemeManager.getColor("cardDetail_audio_backgroundColor"));
        audioView.setVisibility(View.VISIBLE);
        mAudioWidgetContainer.addView(audioView);
    }

    /**
     * Gives the pager an adapter carrying the presenter, scale type, background colour, gallery
     * theme keys and image URLs. With one image, paging is turned off and there are no indicators
     * or slideshow; with more, a touch listener, a page indicator with one dot per image and the
     * timed slideshow are set up.
     */
    private void startSlideShow(CardDetailViewModel cardDetailViewModel) {
        List<String> imageUrls = cardDetailViewModel.getImageUrls();
        int backgroundColor = mThemeManager.getColor(IMAGE_BACKGROUND_THEME_KEY, Integer.valueOf(0));
        mViewPager.setAdapter(new CardDetailPagerAdapter(getActivity(),
                getPresenter(),
                mThemeManager.getScaleType(SCALE_THEME_KEY),
                backgroundColor,
                mGalleryTheme.getString(TOOLBAR_TITLE_COLOR_BUNDLE_KEY),
                mGalleryTheme.getString(CLOSE_BUTTON_COLOR_BUNDLE_KEY),
                mGalleryTheme.getString(BACKGROUND_COLOR_BUNDLE_KEY),
                imageUrls));
        mHasMoreThanOneImage = cardDetailViewModel.hasMoreThanOneImage();
        if (!mHasMoreThanOneImage) {
            mViewPager.setPagingEnabled(false);
        } else {
            mViewPager.setOnTouchListener(new ViewPagerOnTouchListener(imageUrls));
            PageIndicator pageIndicator = new PageIndicator(getActivity(), mIndicatorsContainer, mViewPager, R.drawable.gallery_indicator);
            pageIndicator.setPageCount(imageUrls.size());
            pageIndicator.show();
            startAutoCycle();
        }
    }

    /**
     * Removes any earlier runnable so that a second render does not leave two loops advancing the
     * pager, then creates a Handler on the calling thread and posts the first step after the
     * interval.
     */
    private void startAutoCycle() {
        if (mViewPagerHandler != null && mViewPagerRunnable != null) {
            mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
        }
        mViewPagerHandler = new Handler();
        // Each run advances one page with animation and posts itself again, so the cycle continues
        // every 4 s until it runs while mStopSliding is true; after that, a touch release or a
        // scroll back to the top has to post it again.
        mViewPagerRunnable = () -> {
            if (!mStopSliding) {
                // wrap around after the last page
                if(mViewPager.getCurrentItem() == 999) {
                    mViewPager.setCurrentItem(0, true);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                mViewPagerHandler.postDelayed(mViewPagerRunnable, AUTO_CYCLE_INTERVAL);
            }
        };
        mViewPagerHandler.postDelayed(mViewPagerRunnable, AUTO_CYCLE_INTERVAL);
    }

    /**
     * Stops the slideshow while the user drags and restarts it with a full interval when the
     * finger lifts. It asks the parent not to intercept touches so horizontal drags reach the
     * pager, and returns false so the pager still handles every event itself.
     */
    private class ViewPagerOnTouchListener implements View.OnTouchListener {

        private List<String> mImageUrls;

        ViewPagerOnTouchListener(List<String> imageUrls) {
            mImageUrls = imageUrls;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Restarting needs a non-empty URL list; the listener is only installed with
                    // more than one image, so in practice this holds.
                    if (mImageUrls != null && mImageUrls.size() != 0) {
                        mStopSliding = false;
                        mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
                        mViewPagerHandler.postDelayed(mViewPagerRunnable, AUTO_CYCLE_INTERVAL);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the first MOVE of a drag changes state: once mStopSliding is true,
                    // later MOVE events skip the removal.
                    if (mViewPagerHandler != null && !mStopSliding) {
                        mStopSliding = true;
                        mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Forwards the data string from the page's script bridge to the presenter to play a video.
     */
    private class WebViewJavascriptBridgeCallbackImpl implements WebViewJavascriptBridgeCallback {
        @Override
        public void onPlayVideoCallReceived(String data) {
            getPresenter().playVideo(data);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the share button's space, so the toolbar title keeps the
     * same layout either way. The click listener is set in both cases; it logs a share attempt
     * with the title as item_id before asking the presenter to share.
     */
    private void initShareButton(CardDetailViewModel viewModel) {
        if (viewModel.canBeShared()) {
            mToolbarShareButtonContainer.setVisibility(View.VISIBLE);
        }
        else {
            mToolbarShareButtonContainer.setVisibility(View.INVISIBLE);
        }
        mToolbarShareButtonContainer.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("item_id", mCardDetailTitle);
            mAnalyticsManager.trackEvent(Analytics.Event.SHARE_ATTEMPT, params);
            getPresenter().share();
        });
    }

    /**
     * Acts only when the id equals the inline button's tag, so callbacks for other ids, or calls
     * before a favourite id has been tagged, change nothing. Only adding to the wish list is
     * logged, and both buttons get the same selected state.
     */
    @Override
    public void toggleFavourite(String id, boolean isFavourite) {
        if (mFavouriteButton.getTag() != null && mFavouriteButton.getTag().equals(id)) {
            if (isFavourite) {
                Bundle params = new Bundle();
                params.putString("item_id", mCardDetailTitle);
                mAnalyticsManager.trackEvent(Analytics.Event.ADD_TO_WISH_LIST, params);
            }
            mFavouriteButton.setSelected(isFavourite);
            mToolbarFavouriteButton.setSelected(isFavourite);
        }
    }

    /**
     * Registered only in the gallery layout. At scroll 0 paging and indicators are on, the
     * slideshow restarts and the header is on top; anywhere else paging stops, the slideshow is
     * halted and the scroll view is raised above the header.
     */
    @Override
    public void onScrollChanged(int newScrollY, int oldScrollY) {
        boolean viewPagerEnabled = newScrollY == 0;
        mViewPager.setPagingEnabled(viewPagerEnabled);
        mIndicatorsContainer.setVisibility(viewPagerEnabled ? View.VISIBLE : View.GONE);

        if (viewPagerEnabled) {
            // mHasMoreThanOneImage is true only after startAutoCycle has created the handler and
            // runnable, so both exist here.
            if (mHasMoreThanOneImage) { // when carousel stopped previously, it must be resumed
                mStopSliding = false;
                mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
                mViewPagerHandler.postDelayed(mViewPagerRunnable, AUTO_CYCLE_INTERVAL);
            }
            mScrollViewContainer.bringChildToFront(mHeaderContainer);
        } else {
            if (mViewPagerHandler != null && !mStopSliding) {
                mStopSliding = true;
                mViewPagerHandler.removeCallbacks(mViewPagerRunnable);
            }
            mScrollViewContainer.bringChildToFront(mScrollView);
        }

        // Moves the favourite button into the toolbar as the content scrolls. Example with a 100
        // px button, so the midpoint is 50: scroll 25 gives the inline button alpha 0.5; scroll 75
        // shows the toolbar button at alpha 0.5; scroll 150 shows it at alpha 1.
        if (mIsFavouritable) {
            float expectedHeight = mFavouriteButton.getBottom() - mFavouriteButton.getTop();
            float middleYPosition = expectedHeight / 2;
            float alpha = 1.0f;
            boolean inToolbar = false;

            if (newScrollY <= middleYPosition) {
                // newScrollY is an int but middleYPosition is a float, so the division is done in
                // floating point and gives a fraction rather than 0 or 1.
                alpha = 1.0f - (newScrollY / middleYPosition);
            } else if (newScrollY > middleYPosition && newScrollY <= expectedHeight) {
                alpha = (newScrollY - middleYPosition) / middleYPosition;
                inToolbar = true;
            } else {
                inToolbar = true;
            }

            if (inToolbar) {
                mToolbarFavouriteButton.setAlpha(alpha);
                mFavouriteButton.setVisibility(View.GONE);
                mToolbarFavouriteButtonContainer.setVisibility(View.VISIBLE);
            } else {
                mFavouriteButton.setAlpha(alpha);
                mFavouriteButton.setVisibility(View.VISIBLE);
                mToolbarFavouriteButtonContainer.setVisibility(View.GONE);
            }
        }

        // Fades the toolbar title in as the big title slides under the toolbar. Example: gallery
        // 608 px, toolbar 168 px, title 60 px. At scroll 0, Y = 500, so the title is hidden; at
        // scroll 470, Y = 30 and alpha = |30 - 60| / 60 = 0.5; at scroll 530, Y = -30, so alpha is
        // 1.
        float mainTitleHeight = mTitleArea.getTitleMeasuredHeight();
        float toolbarTitleY = mViewPagerContainer.getMeasuredHeight() - mToolbar.getMeasuredHeight() + mainTitleHeight - newScrollY;
        float toolbarTitleAlpha = Math.abs(toolbarTitleY - mainTitleHeight) / mainTitleHeight;

        boolean visibleToolbar = false;
        if (toolbarTitleY >= 0 && toolbarTitleY <= mainTitleHeight) {
            mToolbarTitle.setAlpha(toolbarTitleAlpha);
            visibleToolbar = true;
        } else if (toolbarTitleY < mainTitleHeight) {
            visibleToolbar = true;
            toolbarTitleAlpha = 1;
        }

        if (visibleToolbar) {
            mToolbarTitle.setAlpha(toolbarTitleAlpha);
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mToolbarTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute to a resource, then reads it as a pixel size,
     * falling back to 0 when it cannot; the TypedArray is recycled because it is taken from a
     * shared pool.
     */
    private int getActionBarSize() {
	    int actionBarHeight;

	    TypedValue typedValue = new TypedValue();
	    getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
	    TypedArray arr = getActivity().obtainStyledAttributes(typedValue.resourceId, new int[]{R.attr.actionBarSize});
	    actionBarHeight = arr.getDimensionPixelSize(0, 0);
	    arr.recycle();

	    return actionBarHeight;
    }

    /**
     * Looks the presenter up again on every call through the tag in the fragment arguments; the
     * host activity must be a MainActivity, and the result is null when no presenter is registered
     * under the tag.
     */
    private CardDetailPresenter getPresenter() {
        String tag = getArguments().getString("modulePresenterTag");
        return (CardDetailPresenter) ((MainActivity)getActivity()).getPresenter(tag);
    }

    /**
     * Logs a screen view named after the main title and a VIEW_ITEM event with the same title as
     * item_id, once per render.
     */
    private void trackScreen(CardDetailViewModel viewModel) {
        mAnalyticsManager.trackScreen(getActivity(), viewModel.getMainTitle());

        Bundle params = new Bundle();
        params.putString("item_id", viewModel.getMainTitle());
        mAnalyticsManager.trackEvent(Analytics.Event.VIEW_ITEM, params);
    }
}
