/*
 * Joins an audio row to its translations and picks the one to show. Translations load by example
 * the first time any getter needs them. Translations.pick then chooses by the content language and
 * a filter on what the translation must contain. Sorting passes orderNum and pk of both tracks to
 * OrderNums.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Map;

/**
 * An audio guide track of an item; its file and texts are per language, in its translations.
 */
@DatabaseTable(tableName = "ZAUDIO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Audio extends ActiveRecord<Audio, Integer> implements Comparable<Audio> {

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZORDERNUM")
    private Double orderNum;

    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item item;

    /**
     * Not a database column; null means not loaded yet, and setting it to null makes the next
     * getter query again.
     */
    private Map<String, AudioTranslation> translations;

    public Integer getPk() {
        return pk;
    }

    @JsonIgnore
    public void setItem(Item item) {
        this.item = item;
    }

    @JsonIgnore
    public void setTranslations(Map<String, AudioTranslation> translations) {
        this.translations = translations;
    }

    /**
     * @return the translation in the user's language, else the first one, else null when the
     *         audio has no translation
     */
    @JsonIgnore
    public AudioTranslation getAudioTranslation() {
        return getTranslation(translation -> true);
    }

    /**
     * @return the title in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedTitle() {
        // Filtering on hasTitle skips translations whose title is null or empty, so an untitled
        // translation in the user's language gives way to a titled one.
        AudioTranslation translation = getTranslation(AudioTranslation::hasTitle);
        return translation != null ? translation.getTitle() : "";
    }

    /**
     * @return the subtitle in the user's language if translated, else the first found one, else ""
     */
    @JsonIgnore
    public String getTranslatedSubtitle() {
        AudioTranslation translation = getTranslation(AudioTranslation::hasSubtitle);
        return translation != null ? translation.getSubtitle() : "";
    }

    /**
     * Translations load on first use unless the store has set them.
     */
    private AudioTranslation getTranslation(Translations.Filled<AudioTranslation> filled) {
        if (this.translations == null) {
            // An example with only audio set matches every translation row of this audio, in any
            // language.
            AudioTranslation example = new AudioTranslation();
            example.setAudio(this);
            this.translations = Translations.byLanguage(example.queryByExample());
        }
        // The language comes from LocaleManager, so it follows the content locale rather than
        // always the device one.
        return Translations.pick(this.translations, getLocaleLanguage(), filled);
    }

    @Override
    public int compareTo(Audio other) {
        return OrderNums.compare(orderNum, pk, other.orderNum, other.pk);
    }
}
