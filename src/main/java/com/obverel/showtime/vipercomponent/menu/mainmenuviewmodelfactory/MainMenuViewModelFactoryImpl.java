/*
 * Turns a list of menu items into the view model for the main menu. It sorts the items, picks
 * which one starts selected, and builds one item view model per entry in the sorted order. Each
 * item view model holds resource key strings rather than resolved values: fixed title style keys,
 * plus icon and color keys chosen from the item's integer type by the parallel lookup methods
 * below. Two theme flags steer the output: one decides whether per-type background color keys are
 * set, the other whether titles are upper-cased. Subclasses can override the protected lookups to
 * change the keys for a type.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuviewmodelfactory;

import com.obverel.juice.model.Item;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuItemViewModel;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainMenuViewModelFactoryImpl implements MainMenuViewModelFactory {

  protected ResourceManager mResourceManager;
  private ThemeManager mThemeManager;

  public MainMenuViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager) {
    this.mResourceManager = resourceManager;
    this.mThemeManager = themeManager;
  }

  @Override
  public MainMenuViewModel create(List<Item> menuItems) {
    MainMenuViewModel mainMenuViewModel = new MainMenuViewModel();

    // This flag is read once per menu and passed down to each item build, so every item sees the
    // same value.
    boolean isMenuBackgroundButtonEnabled = mThemeManager.getBoolean("mainMenu_menuBackgroundButtonEnabled");
    mainMenuViewModel.setMenuBackgroundButtonEnabled(isMenuBackgroundButtonEnabled);

    // For a null or empty list the returned model keeps only the background flag, and no menu
    // items or selected id are set.
    if (menuItems != null && !menuItems.isEmpty()) {
      // Sorts the caller's list in place, so the caller sees the reordered list after this
      // returns.
      Collections.sort(menuItems, Item.ORDER_COMPARATOR);

      List<MainMenuItemViewModel> mainMenuItemViewModels = new ArrayList<>();
      boolean isLandingPageFinded = false;

      // Select first element as default
      mainMenuViewModel.setSelectedMenuItemId(menuItems.get(0).getPk());

      for (Item menuItem : menuItems) {
        // Select landing page as default
        if (!isLandingPageFinded) {
          // Only the first tagged item wins, because the flag stops any further checks. For
          // example, sorted items A, B (tagged) and C (tagged) end with B selected, and with no
          // tagged item A stays selected.
          if (menuItem.hasTags("$landing")) {
            isLandingPageFinded = true;

            mainMenuViewModel.setSelectedMenuItemId(menuItem.getPk());
          }
        }

        // Every item is added whether or not it was chosen as selected, so list order stays equal
        // to the sorted order.
        mainMenuItemViewModels.add(create(menuItem, isMenuBackgroundButtonEnabled));
      }

      mainMenuViewModel.setMenuItems(mainMenuItemViewModels);
    }

    return mainMenuViewModel;
  }

  /**
   * Builds one item view model. The title key strings are the same for every type, while the icon
   * and color keys depend on the type.
   */
  protected MainMenuItemViewModel create(Item menuItem, boolean isMenuBackgroundButtonEnabled) {

    MainMenuItemViewModel mainMenuItemViewModel = new MainMenuItemViewModel();
    mainMenuItemViewModel.setId(menuItem.getPk());

    // This flag is read again for each item, unlike the background flag, which comes from the
    // caller.
    boolean isTitleCaps = mThemeManager.getBoolean("mainMenu_titleCaps");

    int type = menuItem.getType();
    mainMenuItemViewModel.setType(type);
    mainMenuItemViewModel.setTitle(getTitle(menuItem, isTitleCaps));
    mainMenuItemViewModel.setTitleFontRes("mainMenu_titleFont");
    mainMenuItemViewModel.setTitleSizeRes("mainMenu_titleSize");
    mainMenuItemViewModel.setTitleColorRes("mainMenu_titleColor");
    mainMenuItemViewModel.setTitleFontSelectedRes("mainMenu_selectedTitleFont");
    mainMenuItemViewModel.setTitleSizeSelectedRes("mainMenu_selectedTitleSize");
    mainMenuItemViewModel.setTitleColorSelectedRes("mainMenu_selectedTitleColor");
    mainMenuItemViewModel.setIconDrawableRes(getIconDrawableRes(type));
    mainMenuItemViewModel.setIconDrawableColorRes(getIconDrawableColorRes(type));
    mainMenuItemViewModel.setIconDrawableSelectedRes(getIconDrawableSelectedRes(type));
    mainMenuItemViewModel.setIconDrawableSelectedColorRes(getIconDrawableSelectedColorRes(type));

    // When the flag is off, the background color is left unset rather than set to an empty key.
    if (isMenuBackgroundButtonEnabled) {
      mainMenuItemViewModel.setMenuBackgroundColor(getMenuBackgroundColor(type));
    }

    return mainMenuItemViewModel;
  }

  /**
   * Upper-casing uses String.toUpperCase with the default locale. With caps on, a null translated
   * title would throw a NullPointerException.
   */
  protected String getTitle(Item menuItem, boolean isTitleCaps) {
    String title = menuItem.getTranslatedTitle();

    if (isTitleCaps) {
      title = title.toUpperCase();
    }

    return title;
  }

  /**
   * All the icon lookups share one mapping. 1015, 1018 and 1020 share the map keys, 1016 and 1017
   * share the calendar keys, and each other listed type has its own. Any unlisted type yields an
   * empty string, so callers must accept an empty key.
   */
  protected String getIconDrawableSelectedColorRes(int type) {
    String iconDrawableSelectedColorRes = "";

    switch (type) {
      case 1014:
        iconDrawableSelectedColorRes = "mainMenu_eventsButton_selectedImageColor";
        break;
      case 1012:
        iconDrawableSelectedColorRes = "mainMenu_showsButton_selectedImageColor";
        break;
      case 1015:
      case 1018:
      case 1020:
        iconDrawableSelectedColorRes = "mainMenu_mapButton_selectedImageColor";
        break;
      case 1011:
        iconDrawableSelectedColorRes = "mainMenu_homeButton_selectedImageColor";
        break;
      case 1013:
        iconDrawableSelectedColorRes = "mainMenu_recentButton_selectedImageColor";
        break;
      case 1016:
      case 1017:
        iconDrawableSelectedColorRes = "mainMenu_calendarButton_selectedImageColor";
        break;
      case 1019:
        iconDrawableSelectedColorRes = "mainMenu_moreButton_selectedImageColor";
        break;
      case 1026:
        iconDrawableSelectedColorRes = "mainMenu_tourButton_selectedImageColor";
        break;
      default:
        break;
    }

    return iconDrawableSelectedColorRes;
  }

  /**
   * Uses the same type grouping as the color lookup but gives the image key for the selected
   * state; for example, type 1018 yields the map button selected image key.
   */
  protected String getIconDrawableSelectedRes(int type) {
    String iconDrawableSelectedRes = "";

    switch (type) {
      case 1014:
        iconDrawableSelectedRes = "mainMenu_eventsButton_selectedImage";
        break;
      case 1012:
        iconDrawableSelectedRes = "mainMenu_showsButton_selectedImage";
        break;
      case 1015:
      case 1018:
      case 1020:
        iconDrawableSelectedRes = "mainMenu_mapButton_selectedImage";
        break;
      case 1011:
        iconDrawableSelectedRes = "mainMenu_homeButton_selectedImage";
        break;
      case 1013:
        iconDrawableSelectedRes = "mainMenu_recentButton_selectedImage";
        break;
      case 1016:
      case 1017:
        iconDrawableSelectedRes = "mainMenu_calendarButton_selectedImage";
        break;
      case 1019:
        iconDrawableSelectedRes = "mainMenu_moreButton_selectedImage";
        break;
      case 1026:
        iconDrawableSelectedRes = "mainMenu_tourButton_selectedImage";
        break;
      default:
        break;
    }

    return iconDrawableSelectedRes;
  }

  /**
   * Gives the color key for the unselected icon, with the same grouping and empty-string default.
   */
  protected String getIconDrawableColorRes(int type) {
    String iconDrawableColorRes = "";

    switch (type) {
      case 1014:
        iconDrawableColorRes = "mainMenu_eventsButtonImageColor";
        break;
      case 1012:
        iconDrawableColorRes = "mainMenu_showsButtonImageColor";
        break;
      case 1015:
      case 1018:
      case 1020:
        iconDrawableColorRes = "mainMenu_mapButtonImageColor";
        break;
      case 1011:
        iconDrawableColorRes = "mainMenu_homeButtonImageColor";
        break;
      case 1013:
        iconDrawableColorRes = "mainMenu_recentButtonImageColor";
        break;
      case 1016:
      case 1017:
        iconDrawableColorRes = "mainMenu_calendarButtonImageColor";
        break;
      case 1019:
        iconDrawableColorRes = "mainMenu_moreButtonImageColor";
        break;
      case 1026:
        iconDrawableColorRes = "mainMenu_tourButtonImageColor";
        break;
      default:
        break;
    }

    return iconDrawableColorRes;
  }

  /**
   * Gives the image key for the unselected icon; types 1016 and 1017 both resolve to the calendar
   * button image.
   */
  protected String getIconDrawableRes(int type) {
    String iconDrawableRes = "";

    switch (type) {
      case 1014:
        iconDrawableRes = "mainMenu_eventsButtonImage";
        break;
      case 1012:
        iconDrawableRes = "mainMenu_showsButtonImage";
        break;
      case 1015:
      case 1018:
      case 1020:
        iconDrawableRes = "mainMenu_mapButtonImage";
        break;
      case 1011:
        iconDrawableRes = "mainMenu_homeButtonImage";
        break;
      case 1013:
        iconDrawableRes = "mainMenu_recentButtonImage";
        break;
      case 1016:
      case 1017:
        iconDrawableRes = "mainMenu_calendarButtonImage";
        break;
      case 1019:
        iconDrawableRes = "mainMenu_moreButtonImage";
        break;
      case 1026:
        iconDrawableRes = "mainMenu_tourButtonImage";
        break;
      default:
        break;
    }

    return iconDrawableRes;
  }

  /**
   * Only called when the background flag is on. The table lists no case for 1026, so that type,
   * like any unlisted one, gets an empty string here.
   */
  protected String getMenuBackgroundColor(int type) {
    String menuBackgroundColor = "";

    switch (type) {
      case 1014:
        menuBackgroundColor = "mainMenu_eventsButton_menuBackgroundColor";
        break;
      case 1012:
        menuBackgroundColor = "mainMenu_showsButton_menuBackgroundColor";
        break;
      case 1015:
      case 1018:
      case 1020:
        menuBackgroundColor = "mainMenu_mapButton_menuBackgroundColor";
        break;
      case 1011:
        menuBackgroundColor = "mainMenu_homeButton_menuBackgroundColor";
        break;
      case 1013:
        menuBackgroundColor = "mainMenu_recentButton_menuBackgroundColor";
        break;
      case 1016:
      case 1017:
        menuBackgroundColor = "mainMenu_calendarButton_menuBackgroundColor";
        break;
      case 1019:
        menuBackgroundColor = "mainMenu_moreButton_menuBackgroundColor";
        break;
      default:
        break;
    }

    return menuBackgroundColor;
  }
}
