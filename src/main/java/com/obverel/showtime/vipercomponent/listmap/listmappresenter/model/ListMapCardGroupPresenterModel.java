/*
 * Holds one titled group for the list-map presenter: an integer id, a title, a list of cards and a
 * list of points of interest. The two-argument constructor starts both lists as immutable empty
 * lists, so callers replace them through the setters instead of adding to them.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter.model;

import java.util.Collections;
import java.util.List;

/**
 * Defines a group of presenter cards, each group has a name.
 */
public class ListMapCardGroupPresenterModel {

    private int id;
    private String title;

    private List<ListMapCardPresenterModel> cardList;
    private List<ListMapPoiPresenterModel> poiList;

    public ListMapCardGroupPresenterModel(int id, String title) {
        this(id, title, Collections.emptyList(), Collections.emptyList());
    }

    public ListMapCardGroupPresenterModel(int id, String title, List<ListMapCardPresenterModel> cardList, List<ListMapPoiPresenterModel> poiList) {
        this.id = id;
        this.title = title;
        // The lists are kept as passed, not copied, so later changes to the caller's lists show
        // through this model.
        this.cardList = cardList;
        this.poiList = poiList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ListMapCardPresenterModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<ListMapCardPresenterModel> cardList) {
        this.cardList = cardList;
    }

    public List<ListMapPoiPresenterModel> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<ListMapPoiPresenterModel> poiList) {
        this.poiList = poiList;
    }
}
