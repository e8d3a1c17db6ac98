/*
 * Maps one ZSECTIONTRANSLATION row: a section's title in one language, linked to its section
 * through the ZSECTION column. As a Translation it can be ordered by TranslationComparator and
 * grouped by Translations.byLanguage.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

@DatabaseTable(tableName = "ZSECTIONTRANSLATION")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionTranslation extends ActiveRecord<SectionTranslation, Integer>
        implements Translation {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZLANGUAGE")
    private String language;

    @DatabaseField(columnName = "ZTITLE")
    private String title;

    /**
     * With foreign = true only the section's id is stored in the ZSECTION column. By default
     * ORMLite fills in no other field of the linked section.
     */
    @DatabaseField(columnName = "ZSECTION", foreign = true)
    private Section section;

    @Override
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
