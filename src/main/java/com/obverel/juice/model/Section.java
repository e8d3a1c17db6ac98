/*
 * Maps one ZSECTION row by its Z_PK key and also carries the section's translations by language,
 * which are kept outside the table.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Map;

/**
 * A section of the app's menu; items name the section they belong to.
 */
@DatabaseTable(tableName = "ZSECTION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Section extends ActiveRecord<Section, Integer> {

    /**
     * A shared instance built by the default constructor, so it has no pk and no translations.
     */
    public static final Section PIVOT = new Section();

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    /**
     * This field has no database annotation, so it is never read from or written to ZSECTION. It
     * stays null until setTranslations is called.
     */
    private Map<String, SectionTranslation> translations;

    public Integer getPk() {
        return pk;
    }

    @JsonIgnore
    public void setTranslations(Map<String, SectionTranslation> translations) {
        this.translations = translations;
    }
}
