/*
 * Maps a ZMEDIA row: one outside link of an item, with its kind, URL, an extra text and its
 * position among the item's media. Media sort through OrderNums by order number, then by key, with
 * nulls last. translations is a plain field rather than a column, and it is filled only by
 * setTranslations.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Map;

/**
 * A link of an item to outside content (a video, a ticket page...): targetType tells the kind,
 * extra may list the dates the link is for.
 */
@DatabaseTable(tableName = "ZMEDIA")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media extends ActiveRecord<Media, Integer> implements Comparable<Media> {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZTARGETTYPE")
    private String targetType;

    @DatabaseField(columnName = "ZURL")
    private String url;

    /**
     * extra is kept as raw text; nothing here parses it, so reading it as dates is left to whoever
     * uses it.
     */
    @DatabaseField(columnName = "ZEXTRA")
    private String extra;

    @DatabaseField(columnName = "ZORDERNUM")
    private Double orderNum;

    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item item;

    private Map<String, MediaTranslation> translations;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * JsonIgnore on both the getter and the setter keeps the item out of JSON, so serialising a
     * media does not walk back into its item.
     */
    @JsonIgnore
    public Item getItem() {
        return item;
    }

    @JsonIgnore
    public void setItem(Item item) {
        this.item = item;
    }

    @JsonIgnore
    public void setTranslations(Map<String, MediaTranslation> translations) {
        this.translations = translations;
    }

    @Override
    public int compareTo(Media other) {
        return OrderNums.compare(orderNum, pk, other.orderNum, other.pk);
    }
}
