/*
 * Holds the state of a card list screen: display flags, the empty-state image and text, titles and
 * theme keys, the groups (each with its filters and their cards), and the selected group and
 * filter ids. The derived getters resolve the selection the same way. An unset group means the
 * first group, and an unset filter means that group's first filter. A set id that matches nothing
 * gives null or 0. getSearchHint, getListTopPosition and getListItemViewModels all find the group
 * through getSelectedCardListGroupViewModel.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;

import java.util.ArrayList;
import java.util.List;

public class CardListViewModel {

    /**
     * No group or filter is selected.
     */
    public static final int NO_SELECTION = -1;

    private boolean showToolbar;
    private boolean showGroupView;
    private boolean sectionColorEnabled;
    private boolean home;
    private boolean wishList;
    private boolean recentList;
    private boolean tourList;
    private boolean showBackButton;
    private boolean customerLogged;
    private boolean infoVisible;
    private boolean searchWidgetAdvanced;


    private Drawable emptyDrawable;
    private String emptyMessageTitle;
    private String emptyMessageSubtitle;


    private String title;
    private String foregroundColorThemeKey;
    private String backgroundColorThemeKey;

    private String headerTitle;
    private Drawable logoDrawable;

    /**
     * Starts as an empty list so hasGroups and the other getters work before any list is set; the
     * setter stores the caller's list reference.
     */
    private List<CardListGroupViewModel> groupViewModelList = new ArrayList<>();
    private List<InfoBarSocialViewModel> socialViewModels = new ArrayList<>();

    /**
     * Both selections start unset, so the getters fall back to the first group and its first
     * filter.
     */
    private int selectedGroupId = NO_SELECTION;
    private int selectedFilterId = NO_SELECTION;


    private boolean isNoImageList;
    private boolean isTourCodeInsertionEnabled;

    public boolean canShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public boolean canShowGroupView() {
        return showGroupView;
    }

    public void setShowGroupView(boolean showGroupView) {
        this.showGroupView = showGroupView;
    }

    public boolean isSectionColorEnabled() {
        return sectionColorEnabled;
    }

    public void setSectionColorEnabled(boolean sectionColorEnabled) {
        this.sectionColorEnabled = sectionColorEnabled;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public boolean isWishList() {
        return wishList;
    }

    public void setWishList(boolean wishList) {
        this.wishList = wishList;
    }

    public boolean isRecentList() {
        return recentList;
    }

    public void setRecentList(boolean recentList) {
        this.recentList = recentList;
    }

    public boolean isTourList() {
        return tourList;
    }

    public void setTourList(boolean tourList) {
        this.tourList = tourList;
    }

    public boolean canShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public boolean isCustomerLogged() {
        return customerLogged;
    }

    public void setCustomerLogged(boolean customerLogged) {
        this.customerLogged = customerLogged;
    }

    public boolean isInfoVisible() {
        return infoVisible;
    }

    public void setInfoVisible(boolean infoVisible) {
        this.infoVisible = infoVisible;
    }

    public boolean isSearchWidgetAdvanced() {
        return searchWidgetAdvanced;
    }

    public void setSearchWidgetAdvanced(boolean searchWidgetAdvanced) {
        this.searchWidgetAdvanced = searchWidgetAdvanced;
    }

    public boolean hasEmptyDrawable() {
        return emptyDrawable != null;
    }

    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public String getEmptyMessageTitle() {
        return emptyMessageTitle;
    }

    public void setEmptyMessageTitle(String emptyMessageTitle) {
        this.emptyMessageTitle = emptyMessageTitle;
    }

    public String getEmptyMessageSubtitle() {
        return emptyMessageSubtitle;
    }

    public void setEmptyMessageSubtitle(String emptyMessageSubtitle) {
        this.emptyMessageSubtitle = emptyMessageSubtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForegroundColorThemeKey() {
        return foregroundColorThemeKey;
    }

    public void setForegroundColorThemeKey(String foregroundColorThemeKey) {
        this.foregroundColorThemeKey = foregroundColorThemeKey;
    }

    public String getBackgroundColorThemeKey() {
        return backgroundColorThemeKey;
    }

    public void setBackgroundColorThemeKey(String backgroundColorThemeKey) {
        this.backgroundColorThemeKey = backgroundColorThemeKey;
    }

    /**
     * A null and an empty header title both count as none.
     */
    public boolean hasHeaderTitle() {
        return !TextUtils.isEmpty(headerTitle);
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public void setLogoDrawable(Drawable logoDrawable) {
        this.logoDrawable = logoDrawable;
    }

    /**
     * Picks the hint from how much choice the screen offers. No groups gives the title. A selected
     * group with two or more filters gives the selected filter's label. Otherwise, two or more
     * groups give the group's label. A single group with at most one filter gives the header title
     * on home and the title elsewhere. For example, one group with filters A and B and no filter
     * set gives A's label.
     */
    public String getSearchHint() {
        // This is null when there are no groups; the first branch returns before it is used in
        // that case.
        CardListGroupViewModel viewModel = getSelectedCardListGroupViewModel();

        if(!hasGroups()){
            return getTitle();
        } else if (hasMoreThanOneFilter(viewModel.getId())) {
            return getSelectedCardListFilterViewModelLabel();
        } else if (hasMoreThanOneGroup()) {
            return viewModel.getLabel();
        } else {
            return isHome() ? getHeaderTitle() : getTitle();
        }
    }

    public boolean hasGroups() {
        return !groupViewModelList.isEmpty();
    }

    private boolean hasMoreThanOneGroup() {
        return groupViewModelList.size() > 1;
    }

    public List<CardListGroupViewModel> getGroupViewModelList() {
        return groupViewModelList;
    }

    public void setGroupViewModelList(List<CardListGroupViewModel> groupViewModelList) {
        this.groupViewModelList = groupViewModelList;
    }

    public int getSelectedGroupId() {
        return selectedGroupId;
    }

    public void setSelectedGroupId(int selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }

    public boolean isNoGroupSelected() {
        return selectedGroupId == NO_SELECTION;
    }

    /**
     * Returns null for an empty list, the first group while no id is set, the first group with a
     * matching id otherwise, and null when a set id matches none.
     */
    public CardListGroupViewModel getSelectedCardListGroupViewModel() {

        if(!hasGroups()) {
            return null;
        }

        if (selectedGroupId == NO_SELECTION) {
            return groupViewModelList.get(0);
        }

        for (CardListGroupViewModel cardListGroupViewModel : groupViewModelList) {
            if (cardListGroupViewModel.getId() == selectedGroupId) {
                return cardListGroupViewModel;
            }
        }

        return null;
    }

    /**
     * Looks the group up by id; an id that matches no group counts as not having more than one
     * filter.
     */
    private boolean hasMoreThanOneFilter(int groupId) {

        for (CardListGroupViewModel groupViewModel : groupViewModelList) {
            if (groupViewModel.getId() == groupId) {
                return groupViewModel.getFilterViewModelList().size() > 1;
            }
        }
        return false;
    }

    public int getSelectedFilterId() {
        return selectedFilterId;
    }

    public void setSelectedFilterId(int selectedFilterId) {
        this.selectedFilterId = selectedFilterId;
    }

    /**
     * While no filter is set, this uses the first filter's label. It returns null when the group
     * has no filters or the set id is not among them.
     */
    private String getSelectedCardListFilterViewModelLabel(){
        CardListGroupViewModel selectedGroupViewModel = getSelectedCardListGroupViewModel();

        List<CardListFilterViewModel> cardListFilterViewModels = selectedGroupViewModel.getFilterViewModelList();

        if(selectedFilterId == NO_SELECTION && !cardListFilterViewModels.isEmpty()) {
            return cardListFilterViewModels.get(0).getLabel();
        }

        for (CardListFilterViewModel card : cardListFilterViewModels) {
            if (card.getId() == selectedFilterId) {
                return card.getLabel();
            }
        }

        return null;
    }


    /**
     * True only when the selection resolves to a non-null, non-empty card list.
     */
    public boolean hasListItems() {
        List<CardViewModel> cardViewModels = getListItemViewModels();

        return cardViewModels != null
                && !cardViewModels.isEmpty();
    }

    /**
     * Returns the saved scroll position of the resolved filter. It gives 0 when no group resolves
     * or no filter in the group has the chosen id.
     */
    public int getListTopPosition() {
        CardListGroupViewModel selectedCardGroup = getSelectedCardListGroupViewModel();

        if(selectedCardGroup == null) {
            return 0;
        }

        List<CardListFilterViewModel> cardListFilterViewModels = selectedCardGroup.getFilterViewModelList();
        // Works on a local copy, so falling back to the first filter does not change
        // selectedFilterId.
        int filterId = selectedFilterId;

        if(filterId == NO_SELECTION && !cardListFilterViewModels.isEmpty()) {
            filterId = cardListFilterViewModels.get(0).getId();
        }

        for (CardListFilterViewModel item : selectedCardGroup.getFilterViewModelList()) {
            if (item.getId() == filterId) {
                return item.getListTopPosition();
            }
        }

        return 0;
    }

    /**
     * Resolves the group and filter the same way as getListTopPosition and returns that filter's
     * cards, or null when no group or filter matches.
     */
    public List<CardViewModel> getListItemViewModels() {

        CardListGroupViewModel selectedCardGroup = getSelectedCardListGroupViewModel();

        if(selectedCardGroup != null) {

            List<CardListFilterViewModel> cardListFilterViewModels = selectedCardGroup.getFilterViewModelList();

            int filterId = selectedFilterId;

            if(filterId == NO_SELECTION && !cardListFilterViewModels.isEmpty()) {
                filterId = cardListFilterViewModels.get(0).getId();
            }

            for (CardListFilterViewModel item : selectedCardGroup.getFilterViewModelList()) {
                if (item.getId() == filterId) {
                    return item.getListItemViewModels();
                }
            }
        }


        return null;
    }

    public List<InfoBarSocialViewModel> getSocialViewModels() {
        return socialViewModels;
    }

    public void setSocialViewModels(List<InfoBarSocialViewModel> socialViewModels) {
        this.socialViewModels = socialViewModels;
    }

    public boolean isNoImageList() {
        return isNoImageList;
    }

    public void setNoImageList(boolean noImageList) {
        isNoImageList = noImageList;
    }

    public boolean isTourCodeInsertionEnabled() {
        return isTourCodeInsertionEnabled;
    }

    public void setTourCodeInsertionEnabled(boolean isTourCodeInsertionEnabled) {
        this.isTourCodeInsertionEnabled = isTourCodeInsertionEnabled;
    }

}
