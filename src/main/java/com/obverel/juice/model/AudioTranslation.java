/*
 * ORMLite and Jackson record of one language of an audio track; Audio queries these by example and
 * filters on hasTitle and hasSubtitle when choosing one.
 */
package com.obverel.juice.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * An audio track in one language. Its file is kept on the device under this translation's
 * primary key; size is the file's length in bytes.
 */
@DatabaseTable(tableName = "ZAUDIOTRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudioTranslation extends ActiveRecord<AudioTranslation, Integer>
        implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    @DatabaseField(columnName = "ZSUBTITLE")
    private String subtitle;

    @DatabaseField(columnName = "ZFILENAME")
    private String fileName;

    /**
     * An Integer, so it is null when the row has no size.
     */
    @DatabaseField(columnName = "ZSIZE")
    private Integer size;

    /**
     * Foreign column holding the audio's key; setAudio sets it on an example, so queryByExample
     * finds one track's translations.
     */
    @DatabaseField(columnName = "ZAUDIO", foreign = true)
    private Audio audio;

    public Integer getPk() {
        return pk;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    /**
     * Combined with setAudio, lets an example narrow the match to one language.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // TextUtils.isEmpty treats both null and "" as missing.
        return !TextUtils.isEmpty(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasSubtitle() {
        return !TextUtils.isEmpty(subtitle);
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getSize() {
        return size;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }
}
