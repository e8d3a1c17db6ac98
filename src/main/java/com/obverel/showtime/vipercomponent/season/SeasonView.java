/*
 * Declares the single render call of a season screen, which also handles back presses.
 */
package com.obverel.showtime.vipercomponent.season;

import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.vipercomponent.season.seasonview.model.SeasonViewModel;

/**
 * A season screen (the booked list or the choice) that renders a season view model.
 */
public interface SeasonView extends OnBackPressedListener {

    void renderViewModel(SeasonViewModel viewModel);
}
