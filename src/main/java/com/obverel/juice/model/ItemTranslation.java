/*
 * Maps a ZITEMTRANSLATION row: one item's texts in one language, tied to the item by ZITEM. Each
 * text field pairs a getter with a has method that treats null and "" alike as absent. The numeric
 * value has its own null-only test. getLanguage fulfils Translation so that these rows can be
 * grouped by language.
 */
package com.obverel.juice.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * The texts of an item in one language. A text counts as present when it is not empty; the value
 * when it is not null.
 */
@DatabaseTable(tableName = "ZITEMTRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemTranslation extends ActiveRecord<ItemTranslation, Integer>
        implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    @DatabaseField(columnName = "ZSUBTITLE")
    private String subtitle;

    @DatabaseField(columnName = "ZTEXTVALUE")
    private String textValue;

    @DatabaseField(columnName = "ZHTML")
    private String html;

    @DatabaseField(columnName = "ZCHILDLISTTITLE")
    private String childListTitle;

    @DatabaseField(columnName = "ZVALUE")
    private Double value;

    @DatabaseField(columnName = "ZEXTRAA")
    private String extraA;

    @DatabaseField(columnName = "ZEXTRAB")
    private String extraB;

    /**
     * item has a setter but no getter here, and setItem is the only way in this class to tie the
     * row to an item.
     */
    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item item;

    @Override
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // TextUtils.isEmpty is true for both null and "", so an empty title reads as missing. A
        // title made only of spaces still counts as present.
        return !TextUtils.isEmpty(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasSubtitle() {
        return !TextUtils.isEmpty(subtitle);
    }

    public String getTextValue() {
        return textValue;
    }

    public boolean hasTextValue() {
        return !TextUtils.isEmpty(textValue);
    }

    public String getHtml() {
        return html;
    }

    public boolean hasHtml() {
        return !TextUtils.isEmpty(html);
    }

    public String getChildListTitle() {
        return childListTitle;
    }

    public boolean hasChildListTitle() {
        return !TextUtils.isEmpty(childListTitle);
    }

    public Double getValue() {
        return value;
    }

    public boolean hasValue() {
        // There is no emptiness test here: any non-null number counts, so a value of 0.0 is
        // present.
        return value != null;
    }

    public String getExtraA() {
        return extraA;
    }

    public boolean hasExtraA() {
        return !TextUtils.isEmpty(extraA);
    }

    public String getExtraB() {
        return extraB;
    }

    public boolean hasExtraB() {
        return !TextUtils.isEmpty(extraB);
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
