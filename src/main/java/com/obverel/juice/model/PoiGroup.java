/*
 * Maps a ZPOIGROUP row, with its order number and application, and gives its title in the user's
 * language. getTranslatedTitle loads the group's translations by a query by example on first use,
 * keeps them grouped by language and picks one whose title is filled. compareTo hands the ordering
 * to OrderNums.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Map;

/**
 * A group of points of interest, e.g. the companies of a festival. Groups sort by their order
 * number, then by primary key; a group without an order number comes last.
 */
@DatabaseTable(tableName = "ZPOIGROUP")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PoiGroup extends ActiveRecord<PoiGroup, Integer> implements Comparable<PoiGroup> {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZORDERNUM")
    private Double orderNum;

    @DatabaseField(columnName = "ZAPPLICATION", foreign = true)
    private Application application;

    /**
     * null means not loaded yet. setTranslations replaces the cache, and no query runs afterwards
     * unless it is set back to null.
     */
    private Map<String, PoiGroupTranslation> translations;

    public Integer getPk() {
        return pk;
    }

    @JsonIgnore
    public void setApplication(Application application) {
        this.application = application;
    }

    @JsonIgnore
    public void setTranslations(Map<String, PoiGroupTranslation> translations) {
        this.translations = translations;
    }

    /**
     * @return the title in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedTitle() {
        // The example carries only this group as its link, and the map built from the result is
        // kept so the query does not repeat.
        if (this.translations == null) {
            PoiGroupTranslation example = new PoiGroupTranslation();
            example.setPoiGroup(this);
            this.translations = Translations.byLanguage(example.queryByExample());
        }
        // hasTitle as the filter means a translation with a null or "" title is passed over. When
        // none qualifies, the null result becomes "".
        PoiGroupTranslation translation = Translations.pick(this.translations,
                getLocaleLanguage(), PoiGroupTranslation::hasTitle);
        return translation != null ? translation.getTitle() : "";
    }

    @Override
    public int compareTo(PoiGroup other) {
        return OrderNums.compare(orderNum, pk, other.orderNum, other.pk);
    }
}
