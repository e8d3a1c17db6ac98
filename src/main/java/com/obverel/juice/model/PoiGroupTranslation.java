/*
 * Maps a ZPOIGROUPTRANSLATION row: the title of one poi group in one language, tied by ZPOIGROUP.
 * PoiGroup builds its query example with setPoiGroup and uses hasTitle to decide which translation
 * counts. getLanguage fulfils Translation so that rows can be grouped by language.
 */
package com.obverel.juice.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

@DatabaseTable(tableName = "ZPOIGROUPTRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoiGroupTranslation extends ActiveRecord<PoiGroupTranslation, Integer>
        implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    @DatabaseField(columnName = "ZPOIGROUP", foreign = true)
    private PoiGroup poiGroup;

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
        // TextUtils.isEmpty treats null and "" alike, so both read as no title, while a title of
        // spaces passes.
        return !TextUtils.isEmpty(title);
    }

    public void setPoiGroup(PoiGroup poiGroup) {
        this.poiGroup = poiGroup;
    }
}
