/*
 * Maps a ZMEDIATRANSLATION row: the title of one media in one language, linked by the ZMEDIA
 * foreign key. getLanguage fulfils Translation. The title is stored but has no getter here, and
 * language and media can only be set through their setters.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

@DatabaseTable(tableName = "ZMEDIATRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaTranslation extends ActiveRecord<MediaTranslation, Integer>
        implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    @DatabaseField(columnName = "ZMEDIA", foreign = true)
    private Media media;

    @Override
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
