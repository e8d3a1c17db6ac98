package com.obverel.showtime.module.season.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.season.SeasonPresenter;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.SeasonPresenterImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonChoiceViewImpl;
import com.obverel.showtime.vipercomponent.season.seasonview.SeasonListViewImpl;

/**
 * The presenter finds its views by their own tags; the views, and the alerts the presenter opens,
 * find the presenter through "modulePresenterTag".
 */
public class SeasonBuilderImpl implements SeasonBuilder {

    @Override
    public String getPresenterTag() {
        return SeasonPresenter.TAG;
    }

    @Override
    public String getListViewTag() {
        return SeasonListViewImpl.TAG;
    }

    @Override
    public String getChoiceViewTag() {
        return SeasonChoiceViewImpl.TAG;
    }

    @Override
    public Fragment createPresenter() {
        return SeasonPresenterImpl.newInstance(createArguments());
    }

    @Override
    public Fragment createListView() {
        return SeasonListViewImpl.newInstance(createArguments());
    }

    @Override
    public Fragment createChoiceView() {
        return SeasonChoiceViewImpl.newInstance(createArguments());
    }

    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("modulePresenterTag", getPresenterTag());
        return arguments;
    }
}
