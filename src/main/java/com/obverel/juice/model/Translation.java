package com.obverel.juice.model;

/**
 * A row of one of the *TRANSLATION tables: the texts of a content record in one language.
 */
public interface Translation {

    /**
     * @return the language code of this translation, e.g. "it" or "en"
     */
    String getLanguage();
}
