/*
 * Lombok adds getters and setters. Both lists start empty rather than null, so hasMenuItems is
 * false until menu items are set.
 */
package com.obverel.showtime.module.moremenu.view.model;

import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The more menu screen: title, entries and the social channels of its bottom bar.
 */
@Getter
@Setter
public class MoreMenuViewModel {

    private String title;
    private boolean moreMenuBottomBarVisible;
    private List<MoreMenuItemViewModel> menuItems = new ArrayList<>();
    private List<InfoBarSocialViewModel> socialViewModels = new ArrayList<>();

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
