/*
 * A single stateless instance orders translations by language code, which is the order
 * Translations.byLanguage sorts by before building its map.
 */
package com.obverel.juice.model.custom;

import com.obverel.juice.model.Translation;

import java.util.Comparator;

/**
 * Orders translations by language code, so the fallback language of a record that is not
 * translated into the user's language is always the same one. Translations without a language
 * come last.
 */
public final class TranslationComparator implements Comparator<Translation> {

    private static final TranslationComparator INSTANCE = new TranslationComparator();

    private TranslationComparator() {
    }

    public static TranslationComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Translation lhs, Translation rhs) {
        String language = lhs.getLanguage();
        String otherLanguage = rhs.getLanguage();
        if (language == null) {
            // Two null languages compare as equal, and a null left side sorts after any code.
            return otherLanguage == null ? 0 : 1;
        }
        if (otherLanguage == null) {
            // A null right side puts the left translation, which has a language, first.
            return -1;
        }
        // String.compareTo compares char values, so it is case-sensitive: "EN" sorts before "en",
        // and "en" before "it".
        return language.compareTo(otherLanguage);
    }
}
