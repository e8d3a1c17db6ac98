/*
 * Picks one of two tag sets from the "modal" flag and gives the presenter and map view the whole
 * set, while the choice view gets only the caller's params.
 */
package com.obverel.showtime.module.listmap.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.listmap.listmappresenter.ListMapPresenterImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapChoiceViewImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapview.ListMapViewImpl;

/**
 * Builds list map fragments that find each other through the "modulePresenterTag",
 * "modulePrimaryViewTag" (the map) and "moduleSecondaryViewTag" (the group choice) arguments
 * given here, picked by the "modal" parameter.
 */
public class ListMapBuilderImpl implements ListMapBuilder {

    @Override
    public String getViewTag(boolean modal) {
        // For modal true this gives "ModalListMapView", otherwise "ListMapView"; the other two tag
        // methods follow the same pattern.
        return modal ? "ModalListMapView" : "ListMapView";
    }

    @Override
    public String getPresenterTag(boolean modal) {
        return modal ? "ModalListMapPresenter" : "ListMapPresenter";
    }

    @Override
    public String getChoiceViewTag(boolean modal) {
        return modal ? "ModalListMapChoiceView" : "ListMapChoiceView";
    }

    @Override
    public Fragment createPresenter(Bundle params) {
        return ListMapPresenterImpl.newInstance(createArguments(params));
    }

    @Override
    public Fragment createView(Bundle params) {
        return ListMapViewImpl.newInstance(createArguments(params));
    }

    @Override
    public Fragment createChoiceView(Bundle params) {
        // No tags are added here, so the caller's params must already hold the presenter tag the
        // choice reports to.
        Bundle arguments = new Bundle();
        if (params != null) {
            arguments.putAll(params);
        }
        return ListMapChoiceViewImpl.newInstance(arguments);
    }

    private Bundle createArguments(Bundle params) {
        Bundle arguments = new Bundle();
        if (params != null) {
            arguments.putAll(params);
        }
        // Bundle.getBoolean returns false for a missing key, so params without "modal", or null
        // params, get the non-modal tags.
        boolean modal = arguments.getBoolean("modal");
        // The tags go in after the params, so they replace any same-named keys the caller passed.
        arguments.putString("modulePresenterTag", getPresenterTag(modal));
        arguments.putString("modulePrimaryViewTag", getViewTag(modal));
        arguments.putString("moduleSecondaryViewTag", getChoiceViewTag(modal));
        return arguments;
    }
}
