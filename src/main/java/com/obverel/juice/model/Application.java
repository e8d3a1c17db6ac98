/*
 * Record of table ZAPPLICATION, read through ActiveRecord and sent to the web services as JSON;
 * unknown JSON properties are ignored.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * The application that the content database describes; the web services receive it with every
 * request that concerns this app.
 */
@DatabaseTable(tableName = "ZAPPLICATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Application extends ActiveRecord<Application, Integer> {

    /**
     * An instance with every field null; ActiveRecord queries depend only on the class, so it can
     * run table-wide queries such as queryForAll.
     */
    public static final Application PIVOT = new Application();

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZCODE")
    private String code;

    @DatabaseField(columnName = "ZNAME")
    private String name;

    public Integer getPk() {
        return pk;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
