package com.obverel.showtime.module.tospopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.di.PopUpModule;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl;
import com.obverel.showtime.vipercomponent.popup.popupview.TosPopUpViewImpl;

public class TosPopUpBuilderImpl implements TosPopUpBuilder {

    @Override
    public String createViewTag() {
        return "TosPopUpView";
    }

    @Override
    public String createPresenterTag() {
        return "TosPopUpPresenter";
    }

    @Override
    public Fragment createPresenter(Bundle params) {
        Bundle args = new Bundle();
        if (params != null) {
            args.putAll(params);
        }
        args.putSerializable("moduleType", PopUpModule.Type.TOS);
        args.putString("modulePrimaryViewTag", createViewTag());
        return PopUpPresenterImpl.newInstance(args);
    }

    @Override
    public Fragment createView() {
        Bundle args = new Bundle();
        args.putString("modulePresenterTag", createPresenterTag());
        return TosPopUpViewImpl.newInstance(args);
    }
}
