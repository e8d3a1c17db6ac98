/*
 * Maps one ZSETTINGS row, which is a key and its text value. The key can be set, but the value can
 * only be read.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * One configuration value of the content database; the metadata reads them over the manifest's
 * values, each key prefixed with "com.obverel.juice.".
 */
@DatabaseTable(tableName = "ZSETTINGS")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings extends ActiveRecord<Settings, Integer> {

    /**
     * A shared instance built by the default constructor, so its pk, key and value are all null.
     */
    public static final Settings PIVOT = new Settings();

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZKEY")
    private String key;

    /**
     * The value is always stored as text. Whoever reads it chooses how to convert it, for example
     * to a Boolean.
     */
    @DatabaseField(columnName = "ZVALUE")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }
}
