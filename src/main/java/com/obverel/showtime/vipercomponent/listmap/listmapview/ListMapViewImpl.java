/*
 * Shows points of interest as markers on a Google map, with a themed toolbar and an optional card
 * carousel in an expandable panel along the bottom. renderViewModel(ListMapViewModel) stores the
 * model and updates the toolbar. Before the map exists it requests the map asynchronously and
 * onMapReady draws it; once the map exists it redraws at once. Each redraw clears the map, adds
 * markers keyed by POI id, moves the camera and rebuilds the bottom panel. Marker clicks, carousel
 * scrolls and the initial render all select through selectPoi, which keeps mSelectedMarker and
 * mSelectedPoiId in step. The MapView's lifecycle is driven from the fragment callbacks, and the
 * selection and first-time flags go into the saved instance state.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Maps;
import com.obverel.showtime.common.util.ToolbarViews;
import com.obverel.showtime.common.widget.carousel.CarouselWidgetView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.expandable.ExpandableWidgetView;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetStyle;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapPresenter;
import com.obverel.showtime.vipercomponent.listmap.ListMapView;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapPoiViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapProfileViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as its own map-ready callback, its own marker and info-window listener, and its own
 * carousel click and scroll listener. Every selection path therefore goes through the same fields
 * and helpers below.
 */
public class ListMapViewImpl extends Fragment implements ListMapView, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, CarouselWidgetView.OnItemClickListener, CarouselWidgetView.OnItemScrolledListener {

    /**
     * Key under which the MapView's own state bundle is nested inside the fragment's saved state.
     */
    private static final String KEY_MAP_SAVED_STATE = "mapState";
    private static final String STATE_POI_SELECTED = "statePoiSelected";
    private static final String STATE_FIRST_OPENING = "stateFirstOpening";
    private static final String STATE_FIRST_SELECTION = "stateFirstSelection";

    /**
     * Padding in density-independent units. zoomMap multiplies it by the screen density, so a
     * density of 2.0 gives 200 pixels. In landscape it is replaced by 0.
     */
    private static final int MAP_PADDING = 100;
    /**
     * Duration in milliseconds passed to animateCamera when a selection pans the map.
     */
    private static final int CAMERA_ANIMATION_DURATION = 400;
    /**
     * Marks that no POI is selected. clearMapData resets mSelectedPoiId to it on every render.
     */
    private static final int INVALID_ID = -1;

    private View mToolbarLayout;
    private ImageView mToolbarProfile;
    private ImageView mToolbarLine;
    private CustomFontTextView mToolbarTitle;
    private CustomFontAutofitTextView mToolbarUserBadge;
    private View mToolbarSelectionView;
    private CustomFontTextView mToolbarSelectionTitle;
    private ImageView mToolbarSelectionImage;

    private MapView mMap;
    private GoogleMap mGoogleMap;
    private ViewGroup mBottomWidgetContainer;
    private CarouselWidgetView mCarousel;
    private ExpandableWidgetView mExpandableWidget;

    /**
     * Injected in onActivityCreated. Both injected fields stay null until then, and everything
     * that themes or tracks relies on them.
     */
    @Inject
    ThemeManager mThemeManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private ListMapViewModel mViewModel;
    /**
     * The marker currently drawn with the selected background. deselectCurrentPoi repaints it as
     * unselected before another marker takes its place.
     */
    private Marker mSelectedMarker;
    /**
     * Maps a POI id to its marker and is rebuilt on every render. If two POIs share an id, the
     * later put replaces the earlier marker, and lookups find only the last one.
     */
    private Map<Integer, Marker> mMarkers = new HashMap<>();
    private int mSelectedPoiId = INVALID_ID;
    /**
     * Stays true until the expandable panel has been opened once. It is saved with the instance
     * state and is not touched by clearMapData, so the panel opens automatically only one time.
     */
    private boolean mFirtsOpening = true;
    /**
     * Makes onItemScrolled ignore the first scroll callback after each render. That first event
     * then neither changes the selection nor animates the camera. clearMapData sets it back to
     * true.
     */
    private boolean mFirstSelection = true;

    /**
     * The given arguments are copied into a new Bundle. They are expected to hold
     * "modulePresenterTag", which getPresenter reads, and may hold the "modal" flag.
     */
    public static ListMapViewImpl newInstance(Bundle args) {
        ListMapViewImpl fragment = new ListMapViewImpl();
        Bundle arguments = new Bundle();
        arguments.putAll(args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_list_map, container, false);
        mToolbarLayout = view.findViewById(R.id.toolbar_layout);
        mToolbarProfile = view.findViewById(R.id.toolbar_profile);
        mToolbarUserBadge = view.findViewById(R.id.toolbar_user_badge);
        mToolbarSelectionView = view.findViewById(R.id.toolbar_selection);
        mToolbarSelectionTitle = mToolbarSelectionView.findViewById(R.id.toolbar_selection_title);
        mToolbarSelectionImage = mToolbarSelectionView.findViewById(R.id.toolbar_selection_image);
        mToolbarTitle = mToolbarLayout.findViewById(R.id.toolbar_title);
        mToolbarLine = mToolbarLayout.findViewById(R.id.toolbar_line);
        // The plain title and divider start visible. renderViewModel hides the title when the
        // clickable selection title is used instead.
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);

        mMap = view.findViewById(R.id.map);
        mBottomWidgetContainer = view.findViewById(R.id.bottom_widget_container);

        // These three values are written together in onSaveInstanceState, so after recreation they
        // all come back from one bundle.
        if (savedInstanceState != null) {
            mSelectedPoiId = savedInstanceState.getInt(STATE_POI_SELECTED);
            mFirtsOpening = savedInstanceState.getBoolean(STATE_FIRST_OPENING);
            mFirstSelection = savedInstanceState.getBoolean(STATE_FIRST_SELECTION);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nested map bundle must reach MapView.onCreate, which has to run before getMapAsync
        // and the other forwarded lifecycle calls.
        Bundle mapState = savedInstanceState != null ? savedInstanceState.getBundle(KEY_MAP_SAVED_STATE) : null;
        mMap.onCreate(mapState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("listMap_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("listMap_navigationBar_lineColor"));
        mMap.setBackgroundColor(mThemeManager.getColor("listMap_carousel_backgroundColor"));
        mBottomWidgetContainer.setBackgroundColor(mThemeManager.getColor("listMap_carousel_backgroundColor"));

        mThemeManager.applyTheme(mToolbarSelectionTitle, "listMap_navigationBar_titleFont", "listMap_navigationBar_titleColor", "listMap_navigationBar_titleSize", true);
        mThemeManager.applyTheme(mToolbarSelectionImage, "listMap_navigationBar_titleImage", "listMap_navigationBar_titleImageColor");
        mThemeManager.applyTheme(mToolbarTitle, "listMap_navigationBar_titleFont", "listMap_navigationBar_titleColor", "listMap_navigationBar_titleSize");

        Bundle args = getArguments();
        // The map counts as modal only when the "modal" key is present and true. A modal map shows
        // a close button in place of the profile button.
        boolean isModalMap = args != null && args.containsKey("modal") && args.getBoolean("modal");
        if (isModalMap) {
            CustomFontTextView modalClose = mToolbarLayout.findViewById(R.id.close_button);
            mThemeManager.applyTheme(modalClose, "listMap_navigationBar_closeButton_titleFont", "listMap_navigationBar_closeButton_titleColor","listMap_navigationBar_closeButton_titleSize", true);
            // Closing asks the presenter to remove the modal map. Nothing happens if no presenter
            // can be found.
            modalClose.setOnClickListener((view) -> {
                removeModalMap();
            });
            modalClose.setVisibility(View.VISIBLE);
        } else {
            // In the non-modal layout the profile image opens the login flow through the
            // presenter.
            mToolbarProfile.setOnClickListener((view) -> {
                ListMapPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.showLogin();
                }
            });
            mToolbarProfile.setVisibility(View.VISIBLE);
        }

        // The user badge gets an oval background filled with the themed chat badge colour. Its
        // text styling comes from the theme as well.
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(mThemeManager.getColor("chat_badge_backgroundColor"));
        mToolbarUserBadge.setBackground(badgeBackground);
        mThemeManager.applyTheme(mToolbarUserBadge, "chat_badge_numberTextFont", "chat_badge_numberTextColor", "chat_badge_numberTextSize");
    }

    @Override
    public boolean onBackPressed() {
        Bundle args = getArguments();
        // Back is consumed only when the arguments contain the "modal" key and a presenter is
        // found. Otherwise false is returned and the host handles the press.
        boolean isModalMap = args != null && args.containsKey("modal");
        return isModalMap && removeModalMap();
    }

    /**
     * Returns true when the presenter was asked to remove the modal map, and false when the
     * fragment has no presenter, for example while detached.
     */
    private boolean removeModalMap() {
        if (getPresenter() != null) {
            getPresenter().removeModalListMap();
            return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes into its own bundle, which is nested under KEY_MAP_SAVED_STATE so
        // onViewCreated can hand exactly that bundle back.
        Bundle mapState = new Bundle();
        mMap.onSaveInstanceState(mapState);
        outState.putBundle(KEY_MAP_SAVED_STATE, mapState);
        outState.putInt(STATE_POI_SELECTED, mSelectedPoiId);
        outState.putBoolean(STATE_FIRST_OPENING, mFirtsOpening);
        outState.putBoolean(STATE_FIRST_SELECTION, mFirstSelection);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMap.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    public void onPause() {
        mMap.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMap.onStop();
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from the MapView during destroy is logged and reported to
        // Crashlytics instead of crashing. super.onDestroy still runs afterwards.
        try {
            mMap.onDestroy();
        } catch (NullPointerException e) {
            Log.e(getClass().getSimpleName(), "Unable to call onDestroy on MapView");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMap.onLowMemory();
    }

    @Override
    public void renderViewModel(ListMapViewModel viewModel) {
        // Stored before anything else because onMapReady and all the search helpers read
        // mViewModel, even when the map arrives later.
        this.mViewModel = viewModel;

        String title = viewModel.getToolbarTitle();
        // In selection mode the title sits in a clickable view that opens card group selection.
        // Otherwise the plain title is shown and the click listener is removed.
        if (mViewModel.isNavigationBarSelectionEnabled()) {
            mToolbarSelectionTitle.setText(title);
            mToolbarSelectionView.setOnClickListener((v) -> {
                ListMapPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.showCardGroupSelection();
                }
            });
            mToolbarTitle.setVisibility(View.GONE);
            mToolbarSelectionView.setVisibility(View.VISIBLE);
        } else {
            mToolbarTitle.setText(title);
            mToolbarSelectionView.setOnClickListener(null);
            mToolbarTitle.setVisibility(View.VISIBLE);
            mToolbarSelectionView.setVisibility(View.GONE);
        }

        // The first call only requests the map, and onMapReady finishes the drawing. Later calls
        // redraw the markers and panel right away.
        if (mGoogleMap == null) {
            mMap.getMapAsync(this);
        } else {
            renderViewModel();
        }

        // A map view event is tracked on every render, not only the first one.
        trackScreen();
    }

    @Override
    public void renderViewModel(ListMapProfileViewModel model) {
        // The badge shows the chat push message count, and its margins depend on whether a
        // customer is logged in. When the badge cannot be shown it is removed from the layout.
        if (model.canShowUserBadge()) {
            ToolbarViews.setUserBadgeMargins(getContext(), mToolbarUserBadge, model.isCustomerLogged());
            mToolbarUserBadge.setText(model.getChatPushMessageCount());
            mToolbarUserBadge.setVisibility(View.VISIBLE);
        } else {
            mToolbarUserBadge.setVisibility(View.GONE);
        }

        Drawable placeholder = model.getCustomerPlaceholder();
        // Without a picture URL only the placeholder is shown. With one, the placeholder is passed
        // along beside the URL.
        if (!model.hasCustomerPictureUrl()) {
            ToolbarViews.showUserPlaceholder(getContext(), mToolbarProfile, placeholder);
        } else {
            ToolbarViews.showUserImage(getContext(), mToolbarProfile, model.getCustomerPictureUrl(), placeholder);
        }
    }

    @Override
    public void renderMyLocation() {
        // Touches mGoogleMap directly, so it is only usable after onMapReady has stored the map.
        mGoogleMap.setMyLocationEnabled(true);
    }

    @Override
    public void renderMyLocationPermissionMessage() {
        Toast.makeText(getContext(), R.string.map_myLocationPermission, Toast.LENGTH_LONG).show();
    }

    private void trackScreen() {
        mAnalyticsManager.trackEvent(Analytics.Event.VIEW_MAP);
    }

    @Override
    public void onItemClick(View view, CardCarouselItemViewModel itemViewModel, int position) {
        ListMapPresenter presenter = getPresenter();
        if (presenter != null) {
            // The card's selection id is used as a POI id. The analytics bundle carries the card
            // title as item_id and the POI title as poi_id, the latter only when the POI is found.
            // Navigation then uses the card's own id and type.
            ListMapPoiViewModel poiViewModel = searchPoiViewModelByPoiId(itemViewModel.getSelectionId());
            Bundle itemParams = new Bundle();
            itemParams.putString("item_id", itemViewModel.getTitle());

            if (poiViewModel != null) {
                itemParams.putString("poi_id", poiViewModel.getTitle());
            }

            mAnalyticsManager.trackEvent(Analytics.Event.SELECT_MAP_ITEM, itemParams);
            presenter.showSelectedItem(itemViewModel.getId(), itemViewModel.getType());
        }
    }

    @Override
    public void onItemScrolled(View view, CardCarouselItemViewModel itemViewModel, int position) {
        // The first scroll after a render is only consumed. Later scrolls select the card's POI
        // and pan the camera to it.
        if (mFirstSelection) {
            mFirstSelection = false;
            return;
        }

        setSelectedPoiFromViewModel(itemViewModel, true);
    }

    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        // The themed map style is applied first. Then the map is stored, default controls are
        // disabled and this fragment is registered for marker and info-window clicks.
        mThemeManager.applyMapStyle(getContext(), mGoogleMap, "listMap_template");
        this.mGoogleMap = mGoogleMap;

        mGoogleMap.setInfoWindowAdapter(getInfoWindowAdapter());
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);

        // The location permission request is handed to the presenter each time the map becomes
        // ready.
        getPresenter().askPermissionToUpdateMyLocation();

        // Zoom the map once the MapView has a size, then remove the listener.
        mMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // newLatLngBounds is called with the view's width and height, so zoomMap must wait
                // until both are positive. The listener stays registered across layout passes
                // until that happens, then removes itself.
                int mapHeight = mMap.getHeight();
                if (mMap.getWidth() > 0 && mapHeight > 0) {
                    zoomMap();
                    mMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Draws markers and the panel immediately. zoomMap therefore runs once here and once more
        // when the layout listener sees a measured map.
        renderViewModel();
    }

    /**
     * Clearing the map removes every marker, so the id map and the selection must be reset with
     * it. Otherwise the lookups would return markers that are no longer on the map.
     */
    private void clearMapData() {
        mGoogleMap.clear();
        mMarkers.clear();
        mSelectedMarker = null;
        mSelectedPoiId = INVALID_ID;
        mFirstSelection = true;
    }

    /**
     * An explicit zoom takes priority: the camera is centred on the selected POI's marker at that
     * zoom, and does not move if that marker is missing. Otherwise bounds are fitted to the view
     * size. With neither, the camera stays where it is.
     */
    private void zoomMap() {
        if (mViewModel.hasMapZoom()) {
            Marker marker = searchMarkerByPoiId(mViewModel.getSelectedPoiId());
            if (marker != null) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mViewModel.getMapZoom()));
            }
        } else if (mViewModel.hasMapBounds()) {
            // For example, a density of 3.0 gives 300 pixels of padding around the bounds in
            // portrait and none in landscape.
            int padding = (int) (mThemeManager.getScreenDensity() * MAP_PADDING);
            Context context = getContext();
            if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                padding = 0;
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mViewModel.getMapBounds(), mMap.getWidth(), mMap.getHeight(), padding);
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    private void renderViewModel() {
        // The order matters: markers must be in mMarkers before zoomMap looks up the selected POI,
        // and before any selection below.
        clearMapData();
        addMarkers(mViewModel);
        zoomMap();

        // The container is emptied on every render. The carousel is created only once and then
        // reused.
        mBottomWidgetContainer.removeAllViews();
        if (mCarousel == null) {
            mCarousel = createCarouselWidget();
        }

        // The carousel panel appears only when the model both allows it and has a card carousel.
        // Otherwise a preselected POI may still be highlighted without a panel.
        if (mViewModel.canShowCarousel() && mViewModel.hasCardCarousel()) {
            // The expandable panel is built once with its themed style and no state listener. It
            // is then re-rendered on every pass.
            if (mExpandableWidget == null) {
                mExpandableWidget = new ExpandableWidgetView(getContext());
                mExpandableWidget.setStateListener(null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mExpandableWidget.setLayoutParams(params);
                mExpandableWidget.setStyle(createExpandableStyle());
            }
            CardCarouselViewModel viewModel = mViewModel.getCardCarousel();
            mCarousel.setStyle(createCarouselStyle());
            mCarousel.renderViewModel(viewModel);

            mExpandableWidget.renderViewModel(mViewModel.getExpandableWidgetViewModel());
            // The carousel becomes the panel's content, sized to the themed carousel height.
            mExpandableWidget.setContentView(mCarousel, getCarouselHeight());

            if (mFirtsOpening) {
                mFirtsOpening = false;
                mExpandableWidget.open();
            }

            mBottomWidgetContainer.addView(mExpandableWidget);
            mBottomWidgetContainer.setVisibility(View.VISIBLE);

            // Click and scroll listeners are attached only when there are cards. Without cards the
            // panel shows but is not interactive.
            if (viewModel.hasCards()) {
                mCarousel.setOnItemClickListener(this);
                mCarousel.setOnItemScrolledListener(this);

                if (mSelectedPoiId != INVALID_ID) {
                    Marker selectedMarker = searchMarkerByPoiId(mSelectedPoiId);
                    if (selectedMarker != null) {
                        setSelectedPoiFromMarker(selectedMarker, false);
                    }
                } else {
                    // With no current selection, the first card's POI is selected without camera
                    // movement, and that card is marked selected in the carousel.
                    CardCarouselItemViewModel firstItemViewModel = viewModel.getCards().get(0);
                    setSelectedPoiFromViewModel(firstItemViewModel, false);
                    mCarousel.setSelectedItem(firstItemViewModel.getId());
                }
            }
        } else if (mViewModel.hasSelectedPoiId()) {
            // With no carousel the bottom panel is hidden. The model's selected POI is highlighted
            // and the camera pans to it.
            mBottomWidgetContainer.setVisibility(View.GONE);

            Marker marker = searchMarkerByPoiId(mViewModel.getSelectedPoiId());
            if (marker != null) {
                setSelectedPoiFromMarker(marker, true);
            }
        }
    }

    /**
     * Most style values are theme key names passed on to the widget. Only the header arrow is
     * resolved into a drawable here.
     */
    private ExpandableWidgetStyle createExpandableStyle() {
        ExpandableWidgetStyle style = new ExpandableWidgetStyle();
        style.setBackgroundColor("listMap_expandable_backgroundColor");
        style.setTopLineColor("listMap_expandable_lineColor");
        style.setHeaderBackgroundColor("listMap_expandable_header_backgroundColor");
        style.setHeaderTitleFont("listMap_expandable_header_textFont");
        style.setHeaderTitleColor("listMap_expandable_header_textColor");
        style.setHeaderArrow(mThemeManager.getDrawable("listMap_expandable_header_arrowImage","listMap_expandable_header_arrowImageColor"));
        style.setHeaderTitleSize("listMap_expandable_header_textSize");
        style.setHeaderTitleCaps("listMap_expandable_header_textCaps");
        return style;
    }

    /**
     * The carousel's height comes from the theme. Creating it also makes the bottom container
     * visible.
     */
    private CarouselWidgetView createCarouselWidget() {
        CarouselWidgetView carousel = new CarouselWidgetView(getContext());
        int height = getCarouselHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        carousel.setLayoutParams(layoutParams);

        mBottomWidgetContainer.setVisibility(View.VISIBLE);
        return carousel;
    }

    private int getCarouselHeight() {
        return mThemeManager.getFloatPixelSize("listMap_carousel_height");
    }

    private CardCarouselStyle createCarouselStyle() {
        CardCarouselStyle style = new CardCarouselStyle();
        style.setBackgroundColor("listMap_carousel_backgroundColor");
        style.setEmptyTextFont("listMap_carousel_emptyTextFont");
        style.setEmptyTextColor("listMap_carousel_emptyTextColor");
        style.setEmptyTextSize("listMap_carousel_emptyTextSize");
        style.setCellTemplate("listMap_carousel_cell_template");

        // The image aspect ratio is a plain float from the theme. The corner radius below is
        // converted to pixels.
        float cellImageAspectRatio = mThemeManager.getFloat("listMap_carousel_cell_imageAspectRatio");
        style.setCellImageAspectRatio(cellImageAspectRatio);

        float cellImageRadius = mThemeManager.getFloatPixelSize("listMap_carousel_cell_radius");
        style.setCellImageRadius(cellImageRadius);

        style.setCellBackgroundColor("listMap_carousel_cell_backgroundColor");
        style.setCellInfoBackgroundColor("listMap_carousel_cell_info_backgroundColor");
        style.setCellSelectedBorderColor("listMap_carousel_cell_selectedBorderColor");

        style.setCellTitleFont("listMap_carousel_cell_titleFont");
        style.setCellTitleColor("listMap_carousel_cell_titleColor");
        style.setCellTitleSize("listMap_carousel_cell_titleSize");
        style.setCellSelectedTitleFont("listMap_carousel_cell_selectedTitleFont");
        style.setCellSelectedTitleColor("listMap_carousel_cell_selectedTitleColor");
        style.setCellSelectedTitleSize("listMap_carousel_cell_selectedTitleSize");

        style.setCellSubtitleFont("listMap_carousel_cell_subtitleFont");
        style.setCellSubtitleColor("listMap_carousel_cell_subtitleColor");
        style.setCellSubtitleSize("listMap_carousel_cell_subtitleSize");

        Drawable placeholder = mThemeManager.getDrawable("listMap_carousel_cell_placeholderImage");
        style.setCellImagePlaceholder(placeholder);

        return style;
    }

    private GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        // The WHITAKER marker-info template gets its own info window adapter. Every other template
        // uses the default list map adapter.
        ThemeManager.Template listMapInfoTemplate = mThemeManager.getTemplate("listMap_marker_info_template");
        FragmentActivity parentActivity = getActivity();
        if (listMapInfoTemplate == ThemeManager.Template.WHITAKER) {
            return new WhitakerListMapInfoWindowAdapter(parentActivity);
        } else {
            return new ListMapInfoWindowAdapter(parentActivity);
        }
    }

    private void addMarkers(ListMapViewModel viewModel) {
        // Does nothing without a model or a map. Each created marker is recorded under its POI id
        // for the lookups.
        if (viewModel != null && mGoogleMap != null) {
            List<ListMapPoiViewModel> poiViewModels = viewModel.getPoiList();
            for (ListMapPoiViewModel poiViewModel : poiViewModels) {
                Marker marker = addMarker(poiViewModel);
                mMarkers.put(poiViewModel.getPoiId(), marker);
            }
        }
    }

    private Marker addMarker(ListMapPoiViewModel viewModel) {
        LatLng location = new LatLng(viewModel.getLatitude(), viewModel.getLongitude());
        String title = viewModel.getTitle();
        String subtitle = viewModel.getSubtitle();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(location)
                .title(title)
                .snippet(subtitle);

        // New markers always start with the unselected bitmap. selectPoi swaps in the selected one
        // later.
        Bitmap markerBitmap = getMarkerBitmap(viewModel, false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        Marker marker = mGoogleMap.addMarker(markerOptions);
        // The POI id is stored as the marker's tag, and the selection code casts it back to int.
        marker.setTag(viewModel.getPoiId());

        return marker;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        ListMapPresenter presenter = getPresenter();
        if (presenter != null) {
            // Clicking an info window tracks a walk-to event and asks the presenter for directions
            // to the marker's coordinates.
            mAnalyticsManager.trackEvent(Analytics.Event.WALK_TO);

            LatLng position = marker.getPosition();
            double latitude = position.latitude;
            double longitude = position.longitude;
            presenter.showDirections(latitude, longitude);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        setSelectedPoiFromMarker(marker, true);
        return true;
    }

    private void setSelectedPoiFromMarker(Marker marker, boolean animateCamera) {
        // The POI id is read back from the marker tag. It is used both to find the POI and to find
        // the carousel card whose selection id matches.
        int poiId = (int) marker.getTag();
        CardCarouselItemViewModel itemViewModel = searchEventViewModelByPoiId(poiId);
        ListMapPoiViewModel poiViewModel = searchPoiViewModelByPoiId(poiId);
        if (poiViewModel != null) {
            selectPoi(marker, poiViewModel, animateCamera);

            Bundle params = new Bundle();
            params.putString("poi_id", poiViewModel.getTitle());
            mAnalyticsManager.trackEvent(Analytics.Event.SELECT_POI, params);
        }

        // The carousel follows the marker. The matching card is selected, or the carousel
        // selection is cleared when no card belongs to this POI.
        if (itemViewModel != null) {
            mCarousel.setSelectedItem(itemViewModel.getId());
        } else {
            mCarousel.deselectCurrentItem();
        }
    }

    private void setSelectedPoiFromViewModel(CardCarouselItemViewModel viewModel, boolean animateCamera) {
        int poiId = viewModel.getSelectionId();
        Marker marker = searchMarkerByPoiId(poiId);
        ListMapPoiViewModel poiViewModel = searchPoiViewModelByPoiId(poiId);

        // Nothing is selected unless both the marker and the POI model exist for the card's
        // selection id.
        if (marker != null && poiViewModel != null) {
            selectPoi(marker, poiViewModel, animateCamera);

            Bundle params = new Bundle();
            params.putString("poi_id", poiViewModel.getTitle());
            params.putString("item_id", viewModel.getTitle());
            mAnalyticsManager.trackEvent(Analytics.Event.SELECT_POI, params);
        }
    }

    private void deselectCurrentPoi() {
        // Repaints the previous marker with its unselected bitmap. It is skipped when nothing is
        // selected or that POI is no longer in the model.
        if (mSelectedPoiId != INVALID_ID) {
            ListMapPoiViewModel viewModel = searchPoiViewModelByPoiId(mSelectedPoiId);
            if (viewModel != null) {
                setMarkerBackground(mSelectedMarker, viewModel, false);
            }
        }
    }

    private void selectPoi(Marker marker, ListMapPoiViewModel viewModel, boolean animateCamera) {
        // Deselecting first keeps a single marker drawn as selected at any time.
        deselectCurrentPoi();

        mSelectedMarker = marker;
        mSelectedPoiId = (int) marker.getTag();
        setMarkerBackground(mSelectedMarker, viewModel, true);
        if (animateCamera) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mSelectedMarker.getPosition()), CAMERA_ANIMATION_DURATION, null);
        }
        // The info window opens for every selection, whether the camera was animated or not.
        mSelectedMarker.showInfoWindow();
    }

    private Marker searchMarkerByPoiId(int poiId) {
        // Returns null for unknown ids, and every caller checks for that.
        return mMarkers.containsKey(poiId) ? mMarkers.get(poiId) : null;
    }

    private ListMapPoiViewModel searchPoiViewModelByPoiId(int poiId) {
        // Linear scan of the current model's POI list. The first POI with a matching id wins.
        for (ListMapPoiViewModel viewModel : mViewModel.getPoiList()) {
            if (viewModel.getPoiId() == poiId) {
                return viewModel;
            }
        }
        return null;
    }

    private CardCarouselItemViewModel searchEventViewModelByPoiId(int poiId) {
        // Returns null when the model has no carousel, so marker selection can then clear the
        // carousel selection.
        if (!mViewModel.hasCardCarousel()) {
            return null;
        }

        for (CardCarouselItemViewModel viewModel : mViewModel.getCardCarousel().getCards()) {
            if (viewModel.getSelectionId() == poiId) {
                return viewModel;
            }
        }

        return null;
    }

    private void setMarkerBackground(Marker marker, ListMapPoiViewModel viewModel, boolean isSelected) {
        // Both arguments may be null, and the call is then ignored.
        if (marker != null && viewModel != null) {
            Bitmap markerBitmap = getMarkerBitmap(viewModel, isSelected);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        }
    }

    /**
     * A fresh marker layout is inflated on every call and drawn into a bitmap. Each marker and
     * each change of its selection therefore builds a new icon.
     */
    private Bitmap getMarkerBitmap(ListMapPoiViewModel viewModel, boolean isSelected) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View markerLayout = inflater.inflate(viewModel.getMarkerLayout(), null);

        int markerIconHeight = 0;
        int markerIconWidth = 0;

        // An app marker's icon comes from the theme by name, and others from a resource id. The
        // icon's intrinsic size is recorded for the background check below.
        if (viewModel.hasMarkerDrawable()) {
            ImageView markerIcon = markerLayout.findViewById(R.id.marker_icon);
            if(viewModel.isAppMarker()) {
                markerIcon.setImageDrawable(mThemeManager.getDrawable(viewModel.getAppMarkerDrawableName()));
            } else {
                markerIcon.setImageResource(viewModel.getMarkerDrawable());
            }

            Drawable markerDrawable = markerIcon.getDrawable();
            markerIconHeight = markerDrawable.getIntrinsicHeight();
            markerIconWidth = markerDrawable.getIntrinsicWidth();
        }

        if (viewModel.hasBackgroundMarkerDrawable()) {
            ImageView markerBackgroundIcon = markerLayout.findViewById(R.id.marker_background_icon);

            Drawable backgroundDrawable;
            if (isSelected) {
                backgroundDrawable = mThemeManager.getDrawable(viewModel.getBackgroundMarkerDrawableSelected(), viewModel.getBackgroundMarkerDrawableColorSelected());
            } else {
                backgroundDrawable = mThemeManager.getDrawable(viewModel.getBackgroundMarkerDrawable(), viewModel.getBackgroundMarkerDrawableColor());
            }

            int backgroundDrawableHeight = backgroundDrawable.getIntrinsicHeight();
            int backgroundDrawableWidth = backgroundDrawable.getIntrinsicWidth();

            // background image mask should be bigger than the marker drawable
            if (backgroundDrawableHeight > markerIconHeight && backgroundDrawableWidth > markerIconWidth) {
                markerBackgroundIcon.setImageDrawable(backgroundDrawable);
            }
        }

        // The inflated marker layout is turned into the bitmap used as the marker icon.
        return Maps.getMarkerBitmap(markerLayout);
    }

    private ListMapPresenter getPresenter() {
        // The presenter is looked up on each call from the host activity, using the
        // "modulePresenterTag" argument. It is null while the fragment is detached.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return null;
        }

        Bundle args = getArguments();
        return (ListMapPresenter) mainActivity.getPresenter(args.getString("modulePresenterTag"));
    }
}
