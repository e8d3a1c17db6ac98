/*
 * Presenter fragment for the in-theatre list; before the shared card-list view model is built, it
 * records on the presenter model whether fine location permission is granted.
 */
package com.obverel.showtime.vipercomponent.list.intheatrelistpresenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.obverel.showtime.vipercomponent.list.cardlistpresenter.CardListPresenterImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.intheatrelistpresenter.model.InTheatreListPresenterModel;

public class InTheatreListPresenterImpl extends CardListPresenterImpl {

    /**
     * Copies the caller's arguments into a new Bundle so the fragment owns its own argument set;
     * setRetainInstance(true) keeps this fragment across configuration changes.
     */
    public static InTheatreListPresenterImpl newInstance(Bundle args) {
        InTheatreListPresenterImpl fragment = new InTheatreListPresenterImpl();

        fragment.setRetainInstance(true);

        Bundle arguments = new Bundle();
        arguments.putAll(args);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected CardListViewModel createViewModel(boolean isRefresh, CardListPresenterModel presenterModel) {
        // The cast requires the interactor to supply an InTheatreListPresenterModel; any other
        // model type throws ClassCastException here.
        InTheatreListPresenterModel inTheatrePresenterModel = (InTheatreListPresenterModel) presenterModel;
        // Checked on every view model build, refreshes included, so a permission granted later
        // shows up on the next build.
        inTheatrePresenterModel.setPermissionEnabled(isLocationPermissionGranted());
        return super.createViewModel(isRefresh, inTheatrePresenterModel);
    }

    private boolean isLocationPermissionGranted() {
        Context context = getContext();

        // A detached fragment has no context and reports the permission as not granted.
        return context != null &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
