package com.obverel.showtime.module.timedaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionPresenter;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionView;
import com.obverel.showtime.vipercomponent.timedaction.timedactionpresenter.TimedActionPresenterImpl;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.TimedActionViewImpl;

public class TimedActionBuilderImpl implements TimedActionBuilder {

    @Override
    public String getPresenterTag(TimedAction.Type type) {
        return TimedActionPresenter.TAG + type.name();
    }

    @Override
    public String getViewTag(TimedAction.Type type) {
        return TimedActionView.TAG + type.name();
    }

    @Override
    public Fragment createPresenter(TimedAction.Type type) {
        Bundle args = new Bundle();
        args.putSerializable(TimedActionPresenter.ARG_TYPE, type);
        args.putString("modulePrimaryViewTag", getViewTag(type));
        return TimedActionPresenterImpl.newInstance(args);
    }

    @Override
    public Fragment createView(TimedAction.Type type) {
        Bundle args = new Bundle();
        args.putString("modulePresenterTag", getPresenterTag(type));
        return TimedActionViewImpl.newInstance(args);
    }
}
