/*
 * Holds one filter of a card list group for the view. It carries the id and label that
 * FilterAdapter shows and compares with the selected id, the position the card list opens at, and
 * the card view models in display order, built up through add.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview.model;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupItemStyle;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a group of the card list and the cards it shows. Filters are styled by the filter
 * adapter, so they have no style of their own.
 */
public class CardListFilterViewModel implements GroupWidgetView.GroupItem {

    private int id;
    private String label;
    /**
     * Defaults to 0, the first card, when never set.
     */
    private int listTopPosition;
    /**
     * Starts empty and is never replaced, so getListItemViewModels never returns null and always
     * returns the same live list that add appends to.
     */
    private List<CardViewModel> listItemViewModels = new ArrayList<>();

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public GroupItemStyle getStyle() {
        return null;
    }

    /**
     * @return the position the list opens at, e.g. the first card not yet finished
     */
    public int getListTopPosition() {
        return listTopPosition;
    }

    public void setListTopPosition(int listTopPosition) {
        this.listTopPosition = listTopPosition;
    }

    public List<CardViewModel> getListItemViewModels() {
        return listItemViewModels;
    }

    public void add(CardViewModel cardViewModel) {
        listItemViewModels.add(cardViewModel);
    }
}
