/*
 * Drives the map screen as a retained Fragment placed between the interactor, the MapView and the
 * hosting activity. onAttach takes the activity as router. onActivityCreated injects the
 * interactor and view-model factory through a map component built on the activity's component,
 * then loads content. The interactor's callback turns the fetched model into a view model for the
 * MapView found through the activity. User actions and permission results go to the router or the
 * view, and after onDetach the router becomes MapRouter.DUMMY_ROUTER.
 */
package com.obverel.showtime.module.map.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.module.map.builder.DaggerMapComponent;
import com.obverel.showtime.module.map.builder.MapModule;
import com.obverel.showtime.module.map.interactor.MapInteractor;
import com.obverel.showtime.module.map.interactor.MapInteractorCallback;
import com.obverel.showtime.module.map.presenter.model.MapPresenterModel;
import com.obverel.showtime.module.map.router.MapRouter;
import com.obverel.showtime.module.map.view.MapView;
import com.obverel.showtime.module.map.view.model.MapViewModelFactory;

import javax.inject.Inject;

public class MapPresenterImpl extends Fragment implements MapPresenter {

    @Inject
    MapInteractor mInteractor;
    @Inject
    MapViewModelFactory mViewModelFactory;
    private MapRouter mRouter;


    public static MapPresenterImpl newInstance(Bundle bundle) {
        MapPresenterImpl mapPresenterImpl = new MapPresenterImpl();
        // Retained so the fragment and its injected fields survive activity recreation. The
        // caller's entries are copied into a new Bundle, so later changes to that bundle object do
        // not reach the fragment.
        mapPresenterImpl.setRetainInstance(true);
        Bundle arguments = new Bundle();
        arguments.putAll(bundle);
        mapPresenterImpl.setArguments(arguments);
        return mapPresenterImpl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MapRouter, or this cast throws ClassCastException at attach
        // time.
        mRouter = (MapRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection needs MainActivity's component, so it waits until the activity exists.
        // mInteractor is null until then, which is why loadContent must come after it.
        DaggerMapComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .mapModule(new MapModule())
                .build().inject(this);
        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRouter = MapRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        // Each call sends a new callback, and its result is rendered by the private overload
        // below; getArguments is the copy made in newInstance.
        mInteractor.fetchMapData(getArguments(), new MapInteractorCallbackImpl());
    }

    private void updateContent(MapPresenterModel mapPresenterModel) {
        MapView mapView = getMapView();
        // No activity or no registered MapView means the fetched data is simply dropped.
        if (mapView != null) {
            mapView.renderViewModel(mViewModelFactory.create(mapPresenterModel.getItem(), mapPresenterModel.getPoiList()));
        }
    }

    @Override
    public void showDirections(double latitude, double longitude) {
        mRouter.showDirections(latitude, longitude, "&dirflg=d");
    }

    @Override
    public void removeModalMap() {
        mRouter.removeMapForPurchase();
    }

    @Override
    public void askPermissionToUpdateMyLocation() {
        // The answer comes back through the PermissionResultCallback methods below: granted shows
        // the user's location, never granted shows a message instead.
        mRouter.askPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MapRouter.ACCESS_FINE_LOCATION_REQUEST_CODE);
    }

    @Override
    public void onPermissionGranted() {
        updateMyLocation();
    }

    @Override
    public void onPermissionNotGranted() {

    }

    @Override
    public void onPermissionNeverGranted() {
        updateMyLocationPermissionMessage();
    }

    private void updateMyLocation() {
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.renderMyLocation();
        }
    }

    private void updateMyLocationPermissionMessage() {
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.renderMyLocationPermissionMessage();
        }
    }

    private MapView getMapView() {
        MainActivity activity = (MainActivity) getActivity();
        // Looks the view up by tag on every call instead of holding it, so after recreation the
        // current activity's view is used.
        return activity != null ? (MapView) activity.getView(MapView.TAG) : null;
    }

    private class MapInteractorCallbackImpl implements MapInteractorCallback {
        @Override
        public void onFetchMapDataFinished(MapPresenterModel mapPresenterModel) {
            updateContent(mapPresenterModel);
        }
    }
}
