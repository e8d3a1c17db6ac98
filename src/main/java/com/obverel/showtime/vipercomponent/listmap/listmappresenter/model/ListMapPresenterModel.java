/*
 * Top-level presenter model for the list map: a title plus its card groups. The constructor
 * replaces the default empty list with whatever list is passed, null included.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter.model;

import java.util.ArrayList;
import java.util.List;

public class ListMapPresenterModel {

    private String title;
    private List<ListMapCardGroupPresenterModel> cardGroups = new ArrayList<>();

    public ListMapPresenterModel(String title, List<ListMapCardGroupPresenterModel> cardGroups) {
        this.title = title;
        this.cardGroups = cardGroups;
    }

    public String getTitle() {
        return title;
    }

    public List<ListMapCardGroupPresenterModel> getCardGroups() {
        return cardGroups;
    }
}
