package com.obverel.showtime.module.pushpopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.PushPopUpViewImpl;

public class PushPopUpBuilderImpl implements PushPopUpBuilder {

    /**
     * The module manager finds push pop-ups by this prefix of their presenter tag.
     */
    private static final String PRESENTER_TAG = "PushPopUpPresenter";
    private static final String VIEW_TAG = "PushPopUpView";

    @Override
    public String createViewTag(String popUpModelId) {
        return VIEW_TAG + popUpModelId;
    }

    @Override
    public String createPresenterTag(String popUpModelId) {
        return PRESENTER_TAG + popUpModelId;
    }

    @Override
    public Fragment createPresenter(String viewTag, String presenterTag, Bundle params) {
        Bundle args = new Bundle();
        args.putAll(params);
        args.putString("modulePrimaryViewTag", viewTag);
        args.putString("modulePresenterTag", presenterTag);
        return PopUpPresenterImpl.newInstance(args);
    }

    @Override
    public Fragment createView(String viewTag, String presenterTag) {
        Bundle args = new Bundle();
        args.putString("modulePresenterTag", presenterTag);
        return PushPopUpViewImpl.newInstance(args);
    }
}
