package com.obverel.showtime.vipercomponent.menu;

import com.obverel.showtime.common.misc.ContentSupplier;

/**
 * Main menu VIPER presenter.
 */
public interface MainMenuPresenter extends ContentSupplier {
    /**
     * Log tag. loadContent and updateContent, which the implementation overrides, come from
     * ContentSupplier.
     */
    String TAG = MainMenuPresenter.class.getSimpleName();

    /**
     * Show selected tab content.
     * Select and sent the user to the appropriate screen
     *
     * @param menuItemId   id of the selected menu item
     * @param menuItemType type of the selected menu item
     */
    void showSelectedTabContent(int menuItemId, int menuItemType);
}
