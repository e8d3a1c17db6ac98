/*
 * Fragment that shows a themed Google map of the view model's items under a toolbar and a
 * directions panel. onCreateView inflates the layout and creates the embedded map.
 * onActivityCreated injects the dependencies and applies the theme, and each lifecycle callback is
 * forwarded to the embedded map. renderViewModel stores the model, fills the texts and requests
 * the map asynchronously. onMapReady then styles the map, adds one marker per item and asks the
 * presenter about location permission. Directions, close and back actions go to the presenter
 * looked up from the hosting MainActivity.
 */
package com.obverel.showtime.module.map.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Maps;
import com.obverel.showtime.module.map.presenter.MapPresenter;
import com.obverel.showtime.module.map.view.model.MapItemViewModel;
import com.obverel.showtime.module.map.view.model.MapViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class MapViewImpl extends Fragment implements MapView, OnMapReadyCallback {

    /**
     * The embedded map's own state is nested under this key in the fragment's saved state.
     * onSaveInstanceState writes it and onCreateView reads it back.
     */
    private static final String KEY_MAP_SAVED_STATE = "mapState";

    private CustomFontTextView mToolbarTitle;
    private View mToolbarLayout;
    private ImageView mToolbarBackArrow;
    private ImageView mToolbarLine;
    private ImageView mLocationInfoImage;
    private CustomFontTextView mDirectionsAddress;
    private CustomFontTextView mGetDirectionsButton;
    private View mDirectionInfos;
    private com.google.android.gms.maps.MapView mMap;
    private FrameLayout mMapContainer;
    private MapViewModel mViewModel;
    private GoogleMap mGoogleMap;
    private CustomFontAutofitTextView mToolbarUserBadge;

    @Inject AnalyticsManager mAnalyticsManager;
    @Inject ThemeManager mThemeManager;

    /**
     * The extras are copied into a new bundle set as the fragment arguments. initTheme and
     * onBackPressed later look in these arguments for a "modal" key.
     */
    public static MapViewImpl newInstance(Bundle extras) {
        MapViewImpl fragment = new MapViewImpl();
        Bundle bundle = new Bundle();
        bundle.putAll(extras);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mToolbarLayout = view.findViewById(R.id.toolbar_layout);
        mToolbarTitle = (CustomFontTextView) mToolbarLayout.findViewById(R.id.toolbar_title);
        mToolbarBackArrow = (ImageView) mToolbarLayout.findViewById(R.id.toolbar_back_arrow);
        mToolbarLine = (ImageView) mToolbarLayout.findViewById(R.id.toolbar_line);
        mLocationInfoImage = (ImageView) view.findViewById(R.id.location_info_image);
        mDirectionInfos = view.findViewById(R.id.directions_info);
        mDirectionsAddress = (CustomFontTextView) view.findViewById(R.id.directions_address);
        mGetDirectionsButton = (CustomFontTextView) view.findViewById(R.id.get_directions);

        mToolbarBackArrow.setOnClickListener(v -> getActivity().onBackPressed());

        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarLine.setVisibility(View.VISIBLE);
        mMapContainer = (FrameLayout) view.findViewById(R.id.map_container);
        mMap = (com.google.android.gms.maps.MapView) view.findViewById(R.id.map);
        // Gets the MapView from the XML layout and creates it
        Bundle savedMapState = null;
        // On first creation savedInstanceState is null, so the map is created with null state. On
        // re-creation the nested bundle written by onSaveInstanceState is restored.
        if (savedInstanceState != null) {
            savedMapState = savedInstanceState.getBundle(KEY_MAP_SAVED_STATE);
        }
        // The embedded map must get onCreate before the other lifecycle calls that the overrides
        // below forward to it.
        mMap.onCreate(savedMapState);
        mToolbarUserBadge = (CustomFontAutofitTextView) view.findViewById(R.id.toolbar_user_badge);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        initTheme();
    }

    private void initTheme() {
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("map_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("map_navigationBar_lineColor"));
        mThemeManager.applyTheme(mToolbarTitle, "map_navigationBar_titleFont", "map_navigationBar_titleColor", "map_navigationBar_titleSize");
        // A "modal" argument gives the toolbar a close button that removes the map through the
        // presenter. Without it the themed back arrow is shown instead. The same key decides
        // onBackPressed.
        if (getArguments().containsKey("modal")) {
            CustomFontTextView closeButton = (CustomFontTextView) mToolbarLayout.findViewById(R.id.close_button);
            mThemeManager.applyTheme(closeButton, "map_navigationBar_closeButton_titleFont", "map_navigationBar_closeButton_titleColor", "map_navigationBar_closeButton_titleSize");
            closeButton.setOnClickListener(v -> removeModalMap());
            closeButton.setVisibility(View.VISIBLE);
        } else {
            mThemeManager.applyTheme(mToolbarBackArrow, "map_navigationBar_backButtonImage", "map_navigationBar_backButtonImageColor");
            mToolbarBackArrow.setVisibility(View.VISIBLE);
        }
        mThemeManager.applyTheme(mDirectionsAddress, "map_locationInfo_textFont", "map_locationInfo_textColor", "map_locationInfo_textSize", true);
        mLocationInfoImage.setImageDrawable(mThemeManager.getDrawable("map_locationInfoImage", "map_locationInfoImageColor"));
        mGetDirectionsButton.setBackgroundColor(mThemeManager.getColor("map_directionsButton_backgroundColor"));
        mThemeManager.applyTheme(mGetDirectionsButton, "map_directionsButton_textFont", "map_directionsButton_textColor", "map_directionsButton_textSize");

        // Customize chat_badge appearance
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(mThemeManager.getColor("chat_badge_backgroundColor"));
        mToolbarUserBadge.setBackground(badgeBackground);
        mThemeManager.applyTheme(mToolbarUserBadge, "chat_badge_numberTextFont", "chat_badge_numberTextColor", "chat_badge_numberTextSize");

        // Set directions info background
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{mThemeManager.getColor("map_locationInfo_backgroundColor"),
                        mThemeManager.getColor("map_locationInfo_backgroundTransparentColor")});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mDirectionInfos.setBackground(gradientDrawable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into a separate bundle, stored under the same key that
        // onCreateView looks up.
        Bundle mapViewSavedInstanceState = new Bundle();
        mMap.onSaveInstanceState(mapViewSavedInstanceState);
        outState.putBundle(KEY_MAP_SAVED_STATE, mapViewSavedInstanceState);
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
        // The map is paused before the fragment, the reverse of the order used in onResume.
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
        // A NullPointerException thrown while tearing down the map is recorded to Crashlytics
        // instead of crashing, and super.onDestroy still runs afterwards.
        try {
            mMap.onDestroy();
        } catch (NullPointerException e) {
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
    public void renderViewModel(MapViewModel viewModel) {
        // The model is kept because onMapReady, which runs later once the map is available, reads
        // it to place markers.
        mViewModel = viewModel;
        mToolbarTitle.setText(viewModel.getTitle());
        mDirectionsAddress.setText(viewModel.getAddress());
        mMap.getMapAsync(this);
        // Without a directions item the button gets no click listener. The coordinates are copied
        // into locals captured by the lambda, so a click uses the values from this render.
        if (mViewModel.getDirectionsMapItem() != null) {
            double latitude = mViewModel.getDirectionsMapItem().getLatitude();
            double longitude = mViewModel.getDirectionsMapItem().getLongitude();
            mGetDirectionsButton.setOnClickListener(v -> getPresenter().showDirections(latitude,longitude));
        }
        trackScreen();
    }

    @Override
    public void renderMyLocation() {
        // mGoogleMap is assigned only in onMapReady, so this must be called after that callback
        // has run.
        mGoogleMap.setMyLocationEnabled(true);
    }

    @Override
    public void renderMyLocationPermissionMessage() {
        Toast.makeText(getContext(), R.string.map_myLocationPermission, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so that renderMyLocation can enable the location layer later.
        mGoogleMap = googleMap;

        // Remove the map container margins
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) mMapContainer.getLayoutParams();
        lParams.setMargins(0, 0, 0, 0);
        mMapContainer.setLayoutParams(lParams);

        // Apply custom map style from the theme
        mThemeManager.applyMapStyle(getContext(), mGoogleMap, "map_template");

        // Set custom info window adapter
        mGoogleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));

        // Offset the map below the directions info panel
        mGoogleMap.setPadding(0, mDirectionInfos.getHeight(), 0, 0);

        // Hide compass, my location button and map toolbar
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Markers are added only once the map is ready. addMarkers returns early if no model has
        // been rendered yet.
        addMarkers(mGoogleMap, mViewModel);
        // Permission is requested only after mGoogleMap is set, so a later renderMyLocation call
        // finds the map available.
        getPresenter().askPermissionToUpdateMyLocation();
    }

    /**
     * Add markers (pins) to Google Map
     */
    private void addMarkers(GoogleMap googleMap, MapViewModel mapViewModel) {
        // If either argument is null, nothing happens: the camera does not move and no markers are
        // added.
        if (mapViewModel == null || googleMap == null) {
            return;
        }
        // Without a directions item the camera keeps the map's default position.
        if (mapViewModel.getDirectionsMapItem() != null) {
            // Move the camera to the directions item location
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapViewModel.getDirectionsMapItem().getLatitude(),
                            mapViewModel.getDirectionsMapItem().getLongitude()),
                    14.2f));
        }
        // One marker is added per item, in list order. An empty list adds no markers.
        for (MapItemViewModel mapItemViewModel : mapViewModel.getMapItemViewModels()) {
            LatLng latLng = new LatLng(mapItemViewModel.getLatitude(), mapItemViewModel.getLongitude());
            String title = mapItemViewModel.getTitle();
            String subtitle = mapItemViewModel.getSubtitle();

            // Set position, title and description for the marker
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .title(title)
                    .snippet(subtitle);

            // Each item's icon is a bitmap drawn from that item's own inflated layout.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(mapItemViewModel)));

            googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Get marker drawable, resized to pin drawable size and also inflate background_marker for
     * custom icons.
     */
    private Bitmap getMarkerBitmap(MapItemViewModel mapItemViewModel) {
        // Inflated with no parent because the view is only drawn into a bitmap and is never
        // attached to the screen.
        View markerView = LayoutInflater.from(getActivity()).inflate(mapItemViewModel.getMarkerLayout(), null);
        // Both sizes stay 0 when there is no icon, so any background with positive size then
        // passes the size check below.
        int heightPinIcon = 0;
        int widthPinIcon = 0;
        if (mapItemViewModel.hasMarkerDrawable()) {
            ImageView markerIconImage = (ImageView) markerView.findViewById(R.id.marker_icon);
            // App markers load a named drawable through the theme, while other markers use a
            // resource id.
            if (mapItemViewModel.isAppMarker()) {
                markerIconImage.setImageDrawable(mThemeManager.getDrawable(mapItemViewModel.getAppMarkerDrawableName()));
            } else {
                markerIconImage.setImageResource(mapItemViewModel.getMarkerDrawable());
            }
            heightPinIcon = markerIconImage.getDrawable().getIntrinsicHeight();
            widthPinIcon = markerIconImage.getDrawable().getIntrinsicWidth();
        }
        // The background is set only when it is strictly larger than the icon in both dimensions.
        // For example, a 48x48 background is shown over a 40x40 icon but not over a 48x40 icon.
        if (mapItemViewModel.hasBackgroundMarkerDrawable()) {
            // Set custom background_marker image for item
            Drawable drawable = mThemeManager.getDrawable(mapItemViewModel.getBackgroundMarkerDrawable(),
                    mapItemViewModel.getBackgroundMarkerDrawableColor());

            // Check background image it is bigger than marker icon. If so, set it as background
            if (drawable.getIntrinsicHeight() > heightPinIcon && drawable.getIntrinsicWidth() > widthPinIcon) {
                ImageView backgroundMarkerIconImage = (ImageView) markerView.findViewById(R.id.marker_background_icon);
                backgroundMarkerIconImage.setImageDrawable(drawable);
            }
        }
        return Maps.getMarkerBitmap(markerView);
    }

    private void trackScreen() {
        // Runs on every renderViewModel call, so each render records a "Map" screen view.
        mAnalyticsManager.trackScreen(getActivity(), "Map");
    }

    @Override
    public boolean onBackPressed() {
        // Only modal maps consume the back press. Returning false leaves the back handling to the
        // caller.
        if (getArguments().containsKey("modal")) {
            return removeModalMap();
        }
        return false;
    }

    /**
     * Returns true only when a presenter was found to remove the map, so the back press is
     * consumed only in that case.
     */
    private boolean removeModalMap() {
        if (getPresenter() != null) {
            getPresenter().removeModalMap();
            return true;
        } else {
            return false;
        }
    }

    private MapPresenter getPresenter() {
        // The presenter is looked up by tag on every call, which requires the host activity to be
        // a MainActivity. The lookup can yield null, which removeModalMap checks for.
        return (MapPresenter) ((MainActivity)getActivity()).getPresenter(MapPresenter.TAG);
    }
}
