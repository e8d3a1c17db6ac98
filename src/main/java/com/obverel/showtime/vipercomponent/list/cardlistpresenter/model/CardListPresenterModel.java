/*
 * Carries the presenter-side content of a card list screen from the interactor to the view model
 * factories. It holds six values fixed at construction, plus a header title, social bar models and
 * four add-on flags that are set afterwards. copy builds an instance with new groups and routes it
 * through copyInto so the settable state carries over. A subclass with its own state overrides
 * copy, builds its own type, passes it through copyInto and then copies its extra fields. Getters
 * return the stored collections themselves, so an original and its copies share tags, social
 * models and anything reachable from them.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter.model;

import com.obverel.showtime.common.presenter.model.InfoBarSocialPresenterModel;
import com.obverel.showtime.vipercomponent.list.CardList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Presenter-side content of a card list screen. The type is the type of the listed item (e.g.
 * 1011 for home, -1 for the wish list), which the view model factories use to style the screen.
 */
public class CardListPresenterModel {

    private final int type;
    private final int firstSelectedGroupId;
    private final CardList.ItemType itemType;
    private final String title;
    private final Set<String> tags;
    private final List<CardListGroupPresenterModel> groups;

    private String headerTitle;
    /**
     * Starts as an empty list, so a model whose setter is never called reports no social entries
     * rather than null.
     */
    private List<InfoBarSocialPresenterModel> socialPresenterModels = new ArrayList<>();
    private boolean tourCodeInsertionEnabled;
    private boolean addOnBeaconEnabled;
    private boolean addOnChatEnabled;
    private boolean addOnSeasonEnabled;

    /**
     * @param firstSelectedGroupId the group selected when the screen opens, -1 for the first one
     */
    public CardListPresenterModel(int type, int firstSelectedGroupId, CardList.ItemType itemType,
                                  String title, Set<String> tags, List<CardListGroupPresenterModel> groups) {
        this.type = type;
        this.firstSelectedGroupId = firstSelectedGroupId;
        this.itemType = itemType;
        this.title = title;
        this.tags = tags;
        this.groups = groups;
    }

    /**
     * @return a copy of this content with other groups, e.g. the results of a search on it
     */
    public CardListPresenterModel copy(List<CardListGroupPresenterModel> groups) {
        // Only the groups change: type, selected group, item type, title and the same tags set are
        // passed through. For example, a search result keeps the screen's styling while showing
        // only the matching groups.
        return copyInto(new CardListPresenterModel(type, firstSelectedGroupId, itemType, title, tags, groups));
    }

    /**
     * Copies the settable fields of this content into the copy and returns it.
     */
    protected final <T extends CardListPresenterModel> T copyInto(T target) {
        // The target's private fields cannot be reached through the type variable T, so the target
        // is viewed as CardListPresenterModel first; returning target keeps the caller's subtype
        // without a cast.
        CardListPresenterModel copy = target;
        copy.headerTitle = headerTitle;
        // Only the reference is assigned, so both models hold the same social list.
        copy.socialPresenterModels = socialPresenterModels;
        copy.tourCodeInsertionEnabled = tourCodeInsertionEnabled;
        copy.addOnBeaconEnabled = addOnBeaconEnabled;
        copy.addOnChatEnabled = addOnChatEnabled;
        copy.addOnSeasonEnabled = addOnSeasonEnabled;
        return target;
    }

    public int getType() {
        return type;
    }

    public int getFirstSelectedGroupId() {
        return firstSelectedGroupId;
    }

    public CardList.ItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public Set<String> getTags() {
        return tags;
    }

    public List<CardListGroupPresenterModel> getGroups() {
        return groups;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public List<InfoBarSocialPresenterModel> getSocialPresenterModels() {
        return socialPresenterModels;
    }

    public void setSocialPresenterModels(List<InfoBarSocialPresenterModel> socialPresenterModels) {
        this.socialPresenterModels = socialPresenterModels;
    }

    public boolean isTourCodeInsertionEnabled() {
        return tourCodeInsertionEnabled;
    }

    public void setTourCodeInsertionEnabled(boolean tourCodeInsertionEnabled) {
        this.tourCodeInsertionEnabled = tourCodeInsertionEnabled;
    }

    public boolean isAddOnBeaconEnabled() {
        return addOnBeaconEnabled;
    }

    public void setAddOnBeaconEnabled(boolean addOnBeaconEnabled) {
        this.addOnBeaconEnabled = addOnBeaconEnabled;
    }

    public boolean isAddOnChatEnabled() {
        return addOnChatEnabled;
    }

    public void setAddOnChatEnabled(boolean addOnChatEnabled) {
        this.addOnChatEnabled = addOnChatEnabled;
    }

    public boolean isAddOnSeasonEnabled() {
        return addOnSeasonEnabled;
    }

    public void setAddOnSeasonEnabled(boolean addOnSeasonEnabled) {
        this.addOnSeasonEnabled = addOnSeasonEnabled;
    }
}
