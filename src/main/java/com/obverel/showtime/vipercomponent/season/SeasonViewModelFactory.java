package com.obverel.showtime.vipercomponent.season;

import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonview.model.SeasonViewModel;

import java.util.List;

/**
 * Builds the view models of the season screens.
 */
public interface SeasonViewModelFactory {

    /**
     * The booked season list.
     */
    SeasonViewModel createViewModel(SeasonPresenterModel presenterModel);

    /**
     * The choice: the bookable cards together with the cards selected so far.
     */
    SeasonViewModel createViewModel(SeasonPresenterModel presenterModel, List<SeasonCardPresenterModel> selectedCards);
}
