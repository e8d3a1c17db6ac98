/*
 * Holds the entries in the order given and the id of the entry to highlight. The id defaults to 0
 * and the background flag to false until they are set.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: its entries and the one selected when it opens.
 */
public class MainMenuViewModel {

    private boolean menuBackgroundButtonEnabled;
    private int selectedMenuItemId;
    /**
     * Starts empty so hasMenuItems works before any set. Setting null would make hasMenuItems
     * throw, and a list passed in is kept, not copied.
     */
    private List<MainMenuItemViewModel> menuItems = new ArrayList<>();

    public boolean isMenuBackgroundButtonEnabled() {
        return menuBackgroundButtonEnabled;
    }

    public void setMenuBackgroundButtonEnabled(boolean menuBackgroundButtonEnabled) {
        this.menuBackgroundButtonEnabled = menuBackgroundButtonEnabled;
    }

    public int getSelectedMenuItemId() {
        return selectedMenuItemId;
    }

    public void setSelectedMenuItemId(int selectedMenuItemId) {
        this.selectedMenuItemId = selectedMenuItemId;
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }

    public List<MainMenuItemViewModel> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MainMenuItemViewModel> menuItems) {
        this.menuItems = menuItems;
    }
}
