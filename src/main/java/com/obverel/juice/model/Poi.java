/*
 * Maps a ZPOI row, with its code, coordinates, application and group, and serves its images and
 * translated texts. Images and translations load lazily: the first call that needs them runs a
 * query by example with this poi as the link and caches the result in a field, unless a setter
 * filled that field first. Title, subtitle and html all go through one private lookup that picks
 * among the translations by locale language, using the has method of the wanted text as a filter.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A point of interest: a theatre or another venue on the map.
 */
@DatabaseTable(tableName = "ZPOI")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Poi extends ActiveRecord<Poi, Integer> {

    /**
     * PIVOT is one shared instance with every field null, and setPk and setCode can change it for
     * every user.
     */
    public static final Poi PIVOT = new Poi();

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZCODE")
    private String code;

    @DatabaseField(columnName = "ZLATITUDE")
    private Double latitude;

    @DatabaseField(columnName = "ZLONGITUDE")
    private Double longitude;

    @DatabaseField(columnName = "ZAPPLICATION", foreign = true)
    private Application application;

    @DatabaseField(columnName = "ZPOIGROUP", foreign = true)
    private PoiGroup poiGroup;

    /**
     * null means not loaded yet; setImages(null) makes the next getImages call query again.
     */
    private List<Image> images;

    /**
     * null means not loaded yet. A map given to setTranslations is used as it is, and no query
     * runs.
     */
    private Map<String, PoiTranslation> translations;

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @JsonIgnore
    public void setApplication(Application application) {
        this.application = application;
    }

    @JsonIgnore
    public void setPoiGroup(PoiGroup poiGroup) {
        this.poiGroup = poiGroup;
    }

    /**
     * The images the store filled in, else this poi's images from the database, in their natural
     * order.
     */
    @JsonIgnore
    public List<Image> getImages() {
        if (this.images == null) {
            // The example carries only this poi as its link; every other field stays null.
            Image imageExample = new Image();
            imageExample.setPoi(this);
            this.images = imageExample.queryByExample();
            // Sorting happens only on the database path, so a list passed to setImages is returned
            // in its own order.
            Collections.sort(this.images);
        }
        // The cached list itself is returned, so a caller who changes it changes what later calls
        // see.
        return this.images;
    }

    @JsonIgnore
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @JsonIgnore
    public void setTranslations(Map<String, PoiTranslation> translations) {
        this.translations = translations;
    }

    /**
     * @return the title in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedTitle() {
        // hasTitle is the filter handed to the lookup, so a translation whose title is null or ""
        // counts as untranslated for the title alone.
        PoiTranslation translation = getTranslation(PoiTranslation::hasTitle);
        return translation != null ? translation.getTitle() : "";
    }

    /**
     * @return the subtitle in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedSubtitle() {
        PoiTranslation translation = getTranslation(PoiTranslation::hasSubtitle);
        return translation != null ? translation.getSubtitle() : "";
    }

    /**
     * @return the html in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedHtml() {
        PoiTranslation translation = getTranslation(PoiTranslation::hasHtml);
        return translation != null ? translation.getHtml() : "";
    }

    /**
     * Translations load on first use unless the store has set them.
     */
    private PoiTranslation getTranslation(Translations.Filled<PoiTranslation> filled) {
        // All three text getters share this cache, so whichever runs first loads the translations
        // for the others.
        if (this.translations == null) {
            PoiTranslation example = new PoiTranslation();
            example.setPoi(this);
            // The map that byLanguage builds is kept in translations, so later calls skip the
            // query.
            this.translations = Translations.byLanguage(example.queryByExample());
        }
        // getLocaleLanguage comes from ActiveRecord, and the filter decides which text must be
        // filled for a translation to count.
        return Translations.pick(this.translations, getLocaleLanguage(), filled);
    }
}
