/*
 * Declares the main menu builder; its methods take no arguments since there is a single menu.
 */
package com.obverel.showtime.module.mainmenu.builder;

import androidx.fragment.app.Fragment;

/**
 * Builds the view and presenter fragments of the main menu, of which there is one.
 */
public interface MainMenuBuilder {

    String getViewTag();

    String getPresenterTag();

    Fragment createView();

    Fragment createPresenter();
}
