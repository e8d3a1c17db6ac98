/*
 * Maps a ZPOITRANSLATION row: the title, subtitle and html of one poi in one language, tied by
 * ZPOI. Poi builds its query example with setPoi, groups the rows by getLanguage and uses the has
 * methods as filters. Each text is therefore judged on its own: one translation may supply the
 * title while another supplies the html.
 */
package com.obverel.juice.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

@DatabaseTable(tableName = "ZPOITRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoiTranslation extends ActiveRecord<PoiTranslation, Integer> implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    @DatabaseField(columnName = "ZSUBTITLE")
    private String subtitle;

    @DatabaseField(columnName = "ZHTML")
    private String html;

    @DatabaseField(columnName = "ZPOI", foreign = true)
    private Poi poi;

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
        // Null and "" both read as missing, so an empty title lets Poi fall back to another
        // translation.
        return !TextUtils.isEmpty(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasSubtitle() {
        return !TextUtils.isEmpty(subtitle);
    }

    public String getHtml() {
        return html;
    }

    public boolean hasHtml() {
        // A blank html of only whitespace still passes this check and would be chosen over another
        // language.
        return !TextUtils.isEmpty(html);
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
