/*
 * Holds one place group read from JSON, with no table behind it and no setters. type, width,
 * height and stagePosition are primitive ints, so a value missing from the JSON reads as 0. pk and
 * itemPk stay null when absent.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of places on sale for a show: type 1 holds unnumbered tickets, any other type seats on
 * a map of width x height with the stage at stagePosition. itemPk names the item that describes
 * the group in the content database.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceGroup {

    private Integer pk;
    /**
     * A type absent from the JSON reads as 0, which is not 1, so such a group falls on the
     * seat-map side of the type rule.
     */
    private int type;
    private String title;
    private Integer itemPk;
    private int width;
    private int height;
    private int stagePosition;

    public Integer getPk() {
        return pk;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Integer getItemPk() {
        return itemPk;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStagePosition() {
        return stagePosition;
    }
}
