/*
 * Builds the in-theatre list from the card list fragments, swapping in a different presenter
 * class.
 */
package com.obverel.showtime.module.intheatrelist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;
import com.obverel.showtime.vipercomponent.list.intheatrelistpresenter.InTheatreListPresenterImpl;

/**
 * Builds the in-theatre list: the card list view with the presenter that adds the location
 * permission to the content.
 */
public class InTheatreListBuilderImpl extends CardListBuilderImpl implements InTheatreListBuilder {

    public InTheatreListBuilderImpl() {
        super("InTheatreListView", "InTheatreListPresenter");
    }

    @Override
    public Fragment createPresenter(String viewTag, String presenterTag, Bundle params) {
        // Uses the inherited createArguments, so this presenter gets the same Bundle layout as the
        // other lists; createView is inherited unchanged and gives tags such as
        // InTheatreListView5.
        return InTheatreListPresenterImpl.newInstance(createArguments(viewTag, presenterTag, params));
    }
}
