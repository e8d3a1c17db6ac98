package com.obverel.showtime.vipercomponent.menu;

import com.obverel.juice.model.Item;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;

import java.util.List;

/**
 * Main menu VIPER view model factory.
 */
public interface MainMenuViewModelFactory {

    /**
     * @param menuItems the main menu entries; sorted in place by their order
     */
    MainMenuViewModel create(List<Item> menuItems);
}
