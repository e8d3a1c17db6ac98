/*
 * Plain mutable holder that createLinks fills from each link presenter model; the left and right
 * link classes add nothing to it.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

/**
 * A linked card shown in the card detail. Its type is the type of the section the card belongs
 * to, which tells the presenter which detail opens it.
 */
public class CardDetailLinkViewModel {

    /**
     * A String, unlike the int ids of the date items; the factory copies the link's getModelId
     * into it.
     */
    private String id;
    private int type;
    private String title;
    private String subtitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
