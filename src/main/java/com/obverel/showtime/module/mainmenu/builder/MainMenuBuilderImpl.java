/*
 * Takes the main menu tags from the TAG constants of the view and presenter interfaces and creates
 * both fragments with no arguments.
 */
package com.obverel.showtime.module.mainmenu.builder;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.menu.MainMenuPresenter;
import com.obverel.showtime.vipercomponent.menu.MainMenuView;
import com.obverel.showtime.vipercomponent.menu.mainmenupresenter.MainMenuPresenterImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.MainMenuViewImpl;

public class MainMenuBuilderImpl implements MainMenuBuilder {

    @Override
    public String getViewTag() {
        return MainMenuView.TAG;
    }

    @Override
    public String getPresenterTag() {
        return MainMenuPresenter.TAG;
    }

    @Override
    public Fragment createView() {
        // Every call makes a new fragment with no arguments Bundle, unlike the other builders,
        // which pass tags.
        return new MainMenuViewImpl();
    }

    @Override
    public Fragment createPresenter() {
        return new MainMenuPresenterImpl();
    }
}
