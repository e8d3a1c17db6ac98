/*
 * Factory for one kind of card list. It derives a distinct tag for each listed item from the base
 * tags, then creates the view and the presenter fragments under a pair of those tags.
 */
package com.obverel.showtime.common.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the view and presenter fragments of a card list module. Each list of a module is tagged
 * by its base tag followed by the id of the item it lists, so that several lists of one module
 * can live together and be found by the base tag.
 */
public interface CardListBuilder {

    String getBaseViewTag();

    String getBasePresenterTag();

    /**
     * @return the tag of the view listing the children of the item
     */
    String getViewTag(int itemId);

    /**
     * @return the tag of the presenter listing the children of the item
     */
    String getPresenterTag(int itemId);

    /**
     * Both factory methods take the same tag pair and bundle, so a view and its presenter can be
     * created with matching tags.
     */
    Fragment createView(String viewTag, String presenterTag, Bundle params);

    Fragment createPresenter(String viewTag, String presenterTag, Bundle params);
}
