/*
 * Holds one sub group of the card list presenter content: an id and title fixed at construction
 * and a mutable list of card models, filled through add or replaced through setItems.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter-side sub group of the card list, shown as a filter of its group: an id, a title and
 * its cards in display order. The card list is never null.
 */
public class CardListSubGroupPresenterModel {

    private int id;
    private String title;
    private List<CardListItemPresenterModel> items;

    public CardListSubGroupPresenterModel() {
        // The no-argument form leaves id at 0 and title null but still creates the list.
        items = new ArrayList<>();
    }

    public CardListSubGroupPresenterModel(int id, String title) {
        this.id = id;
        this.title = title;
        this.items = new ArrayList<>();
    }

    /**
     * Copy constructor: the copy has its own card list, holding the same card models.
     */
    public CardListSubGroupPresenterModel(CardListSubGroupPresenterModel model) {
        id = model.id;
        title = model.title;
        // A new ArrayList with the same elements, so adding to or removing from the copy leaves
        // the source's list untouched, while edits inside a card model show in both.
        items = new ArrayList<>(model.items);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void add(CardListItemPresenterModel item) {
        items.add(item);
    }

    /**
     * Returns the live list, so callers that change it change this sub group.
     */
    public List<CardListItemPresenterModel> getItems() {
        return items;
    }

    public void setItems(List<CardListItemPresenterModel> items) {
        this.items = items;
    }
}
