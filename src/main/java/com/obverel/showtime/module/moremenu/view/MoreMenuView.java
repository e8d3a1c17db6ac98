/*
 * Rendering contract for the more-menu screen: one overload draws the menu list, title and info
 * bar, the other the toolbar profile and badge.
 */
package com.obverel.showtime.module.moremenu.view;

import com.obverel.showtime.module.moremenu.view.model.MoreMenuProfileViewModel;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuViewModel;

public interface MoreMenuView {

    /** TAG to identify this class */
    public static final String TAG = MoreMenuView.class.getSimpleName();

    public void renderViewModel(MoreMenuViewModel mapViewModel);

    public void renderViewModel(MoreMenuProfileViewModel mapViewModel);
    
}
