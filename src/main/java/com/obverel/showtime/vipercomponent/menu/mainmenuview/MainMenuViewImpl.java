/*
 * Fragment that draws the main menu bar. It binds the layout in onCreateView, then injects its
 * services and applies theme sizes and colours in onActivityCreated. renderViewModel rebuilds one
 * MainMenuItemView per item and relies on both lifecycle steps having run, since it uses
 * menuItemsContainer and mThemeManager. One MenuItemClickListener shared by all items deselects
 * the others, recolours the bar and sends the item's id and type to the presenter. MainActivity
 * looks that presenter up by the builder's presenter tag at click time.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.menu.MainMenuPresenter;
import com.obverel.showtime.vipercomponent.menu.MainMenuView;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuItemViewModel;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Main menu VIPER view implementation.
 */
public class MainMenuViewImpl extends Fragment implements MainMenuView {
    private static final String STATE_SELECTED_MENU = "selectedMenu";

    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;
    @Inject
    MainMenuBuilder mMainMenuBuilder;

    private int mMenuItemImageSize;
    private LinearLayout menuItemsContainer;
    private View mNoContent;
    private View mToolbar;
    private View mToolbarLine;
    private View mMainMenuLine;
    private CustomFontAutofitTextView mNoContentText;

    private static final int INVALID_STATE_SELECTION = -1;
    /**
     * Id of the last clicked item, or -1 before any click. It is written to and read back from the
     * saved state bundle.
     */
    private int mSelectedMenuId = INVALID_STATE_SELECTION;

    public MainMenuViewImpl() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        menuItemsContainer = (LinearLayout) view.findViewById(R.id.main_menu_items_container);
        mNoContent = view.findViewById(R.id.no_content);

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbarLine = view.findViewById(R.id.toolbar_line);
        mMainMenuLine = view.findViewById(R.id.main_menu_line);
        mNoContentText = (CustomFontAutofitTextView) view.findViewById(R.id.no_content_text);

        // Restored only when the fragment is recreated with saved state, so a fresh fragment keeps
        // -1.
        if (savedInstanceState != null) {
            mSelectedMenuId = savedInstanceState.getInt(STATE_SELECTED_MENU);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getComponent().inject(this);

        // Icon size is two thirds of the theme's menu height, truncated. For example, a height of
        // 100 gives 66.66… and so 66, and 150 gives 100.
        final int mainMenuHeight = mThemeManager.getMainMenuHeight();
        mMenuItemImageSize = Double.valueOf(mainMenuHeight * 0.6666666666666666D).intValue();
        // The row height comes from the theme, overriding the layout file.
        menuItemsContainer.getLayoutParams().height = mainMenuHeight;

        mToolbar.setBackgroundColor(mThemeManager.getColor("mainMenu_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("mainMenu_navigationBar_lineColor"));
        mMainMenuLine.setBackgroundColor(mThemeManager.getColor("mainMenu_navigationBar_lineColor"));

        mThemeManager.applyTheme(mNoContentText,
                "mainMenu_message_textFont",
                "mainMenu_message_textColor",
                "mainMenu_message_textSize");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_SELECTED_MENU, mSelectedMenuId);
    }

    @Override
    public void renderViewModel(MainMenuViewModel viewModel) {
        // Without the background-button option, the bar takes the theme colour, with 0x00000000
        // (fully transparent) as the default. With the option, the colour is set per item when it
        // is clicked.
        if (!viewModel.isMenuBackgroundButtonEnabled()) {
            Integer color = mThemeManager.getColor("mainMenu_backgroundColor", 0x00000000);
            menuItemsContainer.setBackgroundColor(color);
        }

        if (viewModel.hasMenuItems()) {
            mNoContent.setVisibility(View.GONE);
            // Old items are removed, so each render replaces the whole row instead of appending to
            // it.
            menuItemsContainer.removeAllViews();

            List<MainMenuItemView> menuItemViewList = new ArrayList<>();
            List<MainMenuItemViewModel> menuItemList = viewModel.getMenuItems();

            // Items are added in view model order, which becomes their display order in the
            // container.
            for (final MainMenuItemViewModel mMenuItem : menuItemList) {
                MainMenuItemView menuItem = createMenuItemView(mMenuItem);
                menuItemViewList.add(menuItem);
                menuItemsContainer.addView(menuItem);
            }

            MenuItemClickListener mMenuItemClickListener = new MenuItemClickListener(menuItemViewList);
            MainMenuItemView menuItemToClick = null;

            for (MainMenuItemView menuItemView : menuItemViewList) {
                menuItemView.setOnClickListener(mMenuItemClickListener);

                // The title tag holds the item id set by createMenuItemView. If several items
                // share the selected id, the last one wins. If none match, no item is clicked and
                // nothing is routed.
                if (((Integer) menuItemView.getTitleTag()).intValue() == viewModel.getSelectedMenuItemId()) {
                    menuItemToClick = menuItemView;
                }
            }

            // select the menu item the view model marks as selected
            if (menuItemToClick != null) {
                // performClick runs the shared listener, so the initial selection goes through the
                // same path as a user tap, including the presenter call.
                menuItemToClick.performClick();
            }
        } else {
            mNoContent.setVisibility(View.VISIBLE);
        }
    }

    private MainMenuItemView createMenuItemView(MainMenuItemViewModel mMenuItem) {
        MainMenuItemView menuItem = new MainMenuItemView(getActivity());
        menuItem.setMenuBackgroundColor(mMenuItem.getMenuBackgroundColor());
        menuItem.setIconSize(mMenuItemImageSize);

        if (mMenuItem.hasCustomTitleTheme()) {
            menuItem.setTitleTheme(mMenuItem.getTitleFontRes(), mMenuItem.getTitleColorRes(), mMenuItem.getTitleSizeRes());
            menuItem.setSelectedTitleTheme(mMenuItem.getTitleFontSelectedRes(), mMenuItem.getTitleColorSelectedRes(), mMenuItem.getTitleSizeSelectedRes());
            menuItem.setTitleText(mMenuItem.getTitle());
        }

        if (mMenuItem.hasImage()) {
            menuItem.setIconDrawable(mMenuItem.getIconDrawableRes(), mMenuItem.getIconDrawableColorRes(),
                                     mMenuItem.getIconDrawableSelectedRes(), mMenuItem.getIconDrawableSelectedColorRes());
        }

        // The type goes on the icon tag and the id on the title tag, and both listeners read them
        // back from these tags as ints.
        menuItem.setIconTag(mMenuItem.getType());
        menuItem.setTitleTag(mMenuItem.getId());
        return menuItem;
    }

    /**
     * Looked up on each call rather than cached, so it refers to the presenter registered with the
     * current activity.
     */
    private MainMenuPresenter getPresenter() {
        return (MainMenuPresenter) ((MainActivity) getActivity()).getPresenter(mMainMenuBuilder.getPresenterTag());
    }

    private class MenuItemClickListener implements View.OnClickListener {

        private List<MainMenuItemView> mMenuItemsViews;

        MenuItemClickListener(List<MainMenuItemView> menuItemViewList) {
            mMenuItemsViews = menuItemViewList;
        }

        @Override
        public void onClick(View view) {
            // Clicks from any view other than a MainMenuItemView are ignored.
            if (!(view instanceof MainMenuItemView)) {
                return;
            }

            MainMenuItemView clickedMenuItem = (MainMenuItemView) view;
            // Items without a colour key leave the bar's current colour unchanged.
            if (clickedMenuItem.hasMenuBackgroundColor()) {
                Integer backgroundColor = mThemeManager.getColor(clickedMenuItem.getMenuBackgroundColor());
                menuItemsContainer.setBackgroundColor(backgroundColor);
            }

            int itemType = (int) clickedMenuItem.getIconTag();
            mSelectedMenuId = (int) clickedMenuItem.getTitleTag();

            // Views are compared by id, not by identity, so other items that share the clicked id
            // keep their state. The clicked item is selected last, so its selected theme is the
            // final one applied.
            for (MainMenuItemView menuItemView : mMenuItemsViews) {
                if ((int) menuItemView.getTitleTag() != (int) clickedMenuItem.getTitleTag()) {
                    menuItemView.setSelected(false);
                }
            }
            clickedMenuItem.setSelected(true);

            // For example, tapping id 7 with type 1013 calls showSelectedTabContent(7, 1013),
            // which routes to showRecentList. If 7 is already the presenter's current item,
            // nothing is routed, but the re-theming above has still happened.
            getPresenter().showSelectedTabContent(mSelectedMenuId, itemType);
        }
    }
}
