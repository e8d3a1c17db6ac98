package com.obverel.showtime.module.season.builder;

import androidx.fragment.app.Fragment;

/**
 * Builds the season module: one presenter, a child of the user presenter, that drives the season
 * list shown in the user area and the choice of the bookable shows.
 */
public interface SeasonBuilder {

    String getPresenterTag();

    String getListViewTag();

    String getChoiceViewTag();

    Fragment createPresenter();

    Fragment createListView();

    Fragment createChoiceView();
}
