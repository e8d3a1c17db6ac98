/*
 * Turns a record's translation rows into a language-keyed map and picks the one to show.
 * byLanguage fixes the map's order with TranslationComparator. pick first tries the wanted
 * language and then walks that order, so the fallback it returns is the same on every call.
 */
package com.obverel.juice.model;

import com.obverel.juice.model.custom.TranslationComparator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lookups that every translated record shares with {@link Item}: translations keyed by
 * language in {@link TranslationComparator} order, and the choice of the translation to show.
 */
final class Translations {

    private Translations() {
    }

    /**
     * If two rows share a language, the later one replaces the earlier value.
     */
    static <T extends Translation> Map<String, T> byLanguage(List<T> translations) {
        // Sorts the caller's list in place, so the list must be modifiable and the caller sees the
        // new order afterwards.
        Collections.sort(translations, TranslationComparator.getInstance());

        // LinkedHashMap keeps insertion order, so the values run in language order. When a
        // language repeats, the later row replaces the value but keeps its first position.
        Map<String, T> map = new LinkedHashMap<>();
        for (T translation : translations) {
            // Rows without a language sort last and all share the null key, so only the last of
            // them stays in the map.
            map.put(translation.getLanguage(), translation);
        }
        return map;
    }

    /**
     * The translation in the given language if it has the wanted text, else the first one in map
     * order that has it, else null.
     */
    static <T> T pick(Map<String, T> translations, String language, Filled<T> filled) {
        // Example: the map holds en and it, and the wanted language is fr. The lookup misses, so
        // the loop returns en if its text is filled, otherwise it, otherwise null.
        T translation = translations.get(language);
        if (translation != null && filled.in(translation)) {
            return translation;
        }
        for (T other : translations.values()) {
            if (filled.in(other)) {
                return other;
            }
        }
        return null;
    }

    /**
     * Tells whether a translation holds the wanted text.
     */
    interface Filled<T> {
        boolean in(T translation);
    }
}
