package com.obverel.showtime.vipercomponent.menu;

import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;

/**
 * Main menu VIPER view.
 */
public interface MainMenuView {
    /**
     * Log tag. The presenter calls renderViewModel once fetched content arrives.
     */
    String TAG = MainMenuView.class.getSimpleName();

    /**
     * Render view model.
     *
     * @param viewModel the view model
     */
    void renderViewModel(MainMenuViewModel viewModel);
}
