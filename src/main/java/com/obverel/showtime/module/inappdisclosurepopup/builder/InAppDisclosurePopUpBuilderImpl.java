/*
 * Creates the disclosure pop-up from the shared pop-up presenter and its own view class, under two
 * constant tags.
 */
package com.obverel.showtime.module.inappdisclosurepopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.InAppDisclosurePopUpViewImpl;

public class InAppDisclosurePopUpBuilderImpl implements InAppDisclosurePopUpBuilder {

    /**
     * The module manager closes this pop-up by the start of its presenter tag.
     */
    private static final String PRESENTER_TAG = "InAppDisclosurePopUpPresenter";
    /**
     * Passed to the presenter only; the view never receives its own tag.
     */
    private static final String VIEW_TAG = "InAppDisclosurePopUpView";

    @Override
    public String createViewTag() {
        return VIEW_TAG;
    }

    @Override
    public String createPresenterTag() {
        return PRESENTER_TAG;
    }

    @Override
    public String getPresenterTag() {
        return PRESENTER_TAG;
    }

    @Override
    public Fragment createPresenter(String viewTag, String presenterTag, Bundle params) {
        Bundle args = new Bundle();
        // params must be a Bundle here; its keys are copied first, so the two tags set after it
        // override any same-named keys.
        args.putAll(params);
        args.putString("modulePrimaryViewTag", viewTag);
        args.putString("modulePresenterTag", presenterTag);
        return PopUpPresenterImpl.newInstance(args);
    }

    @Override
    public Fragment createView(String viewTag, String presenterTag) {
        // The view's Bundle holds only the presenter tag, with no view tag and no params.
        Bundle args = new Bundle();
        args.putString("modulePresenterTag", presenterTag);
        return InAppDisclosurePopUpViewImpl.newInstance(args);
    }
}
