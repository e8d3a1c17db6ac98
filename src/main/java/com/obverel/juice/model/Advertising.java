/*
 * ORMLite record of table ZADVERTISING, also bound by Jackson, which skips unknown JSON
 * properties.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

/**
 * An advertising of the application: the banner image and the page it opens.
 */
@DatabaseTable(tableName = "ZADVERTISING")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertising extends ActiveRecord<Advertising, Integer> {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZIMAGEURL")
    private String imageUrl;

    @DatabaseField(columnName = "ZURL")
    private String url;

    /**
     * Stored as the application's key only; as a foreign field, ORMLite fills just the key unless
     * the record is refreshed.
     */
    @DatabaseField(columnName = "ZAPPLICATION", foreign = true)
    private Application application;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @JsonIgnore
    public void setApplication(Application application) {
        this.application = application;
    }
}
