/*
 * Holds one card-list group: an id, an optional title and date, and an ordered list of sub-groups
 * filled through add and addAll. Every constructor except the copy constructor starts with an
 * empty sub-group list. The copy constructor builds its list from copies of the source's
 * sub-groups.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardListGroupPresenterModel {

    private int id;
    private String title;
    private Date date;
    private List<CardListSubGroupPresenterModel> subGroups;

    public CardListGroupPresenterModel() {
        subGroups = new ArrayList<>();
    }

    /**
     * Copies each sub-group through its own copy constructor, so adding or removing sub-groups on
     * the copy leaves the source's list unchanged; the Date object is shared, not cloned.
     */
    public CardListGroupPresenterModel(CardListGroupPresenterModel model) {
        id = model.id;
        title = model.title;
        date = model.date;
        List<CardListSubGroupPresenterModel> subGroups = new ArrayList<>();
        for (CardListSubGroupPresenterModel subGroup : model.getSubGroups()) {
            subGroups.add(new CardListSubGroupPresenterModel(subGroup));
        }
        this.subGroups = subGroups;
    }

    /**
     * groupId is unboxed into the int field, so passing null throws a NullPointerException.
     */
    public CardListGroupPresenterModel(Integer groupId, String title, Date date) {
        this.id = groupId;
        this.title = title;
        this.date = date;
        this.subGroups = new ArrayList<>();
    }

    public CardListGroupPresenterModel(Integer groupId, Date date) {
        this(groupId, null, date);
    }

    public CardListGroupPresenterModel(Integer groupId, String title) {
        this(groupId, title, null);
    }

    public void add(CardListSubGroupPresenterModel model) {
        subGroups.add(model);
    }

    public void addAll(List<CardListSubGroupPresenterModel> items) {
        subGroups.addAll(items);
    }

    /**
     * Returns the live list, so changes the caller makes show up in this group.
     */
    public List<CardListSubGroupPresenterModel> getSubGroups() {
        return subGroups;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }
}
