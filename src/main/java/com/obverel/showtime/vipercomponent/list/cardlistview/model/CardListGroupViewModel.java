/*
 * Holds one group of the card list for the view: the id and label of its segment, an optional
 * style, and the group's filters in the order add received them.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview.model;

import com.obverel.showtime.vipercomponent.list.cardlistview.GroupItemStyle;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the card list, shown as a segment of the group row, with its filters.
 */
public class CardListGroupViewModel implements GroupWidgetView.GroupItem {

    private int id;
    private String label;
    /**
     * Null until setStyle is called.
     */
    private GroupItemStyle style;
    /**
     * Created empty and never replaced; getFilterViewModelList hands out this live list, so
     * changes made through it change the group.
     */
    private List<CardListFilterViewModel> filterViewModelList = new ArrayList<>();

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
        return style;
    }

    public void setStyle(GroupItemStyle style) {
        this.style = style;
    }

    public List<CardListFilterViewModel> getFilterViewModelList() {
        return filterViewModelList;
    }

    public void add(CardListFilterViewModel filterViewModel) {
        filterViewModelList.add(filterViewModel);
    }
}
