/*
 * Tag methods take no argument, so each returns the same string on every call; the create methods
 * take those tags back as arguments.
 */
package com.obverel.showtime.module.inappdisclosurepopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the pop-up of the disclosure shown before location permission is asked. There is one at a time, under fixed tags.
 */
public interface InAppDisclosurePopUpBuilder {

    String createViewTag();

    String createPresenterTag();

    /**
     * Same as {@link #createPresenterTag()}.
     */
    String getPresenterTag();

    Fragment createPresenter(String viewTag, String presenterTag, Bundle params);

    Fragment createView(String viewTag, String presenterTag);
}
