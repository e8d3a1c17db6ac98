/*
 * Case helper for themed text: upper-cases in the device's default locale, so language-specific
 * casing rules apply.
 */
package com.obverel.showtime.common.util;

import java.util.Locale;

public class Strings {

    /**
     * Returns the text in upper case when the theme asks for capitals, else unchanged; null stays
     * null.
     */
    public static String capitalizeIfNeeded(boolean caps, String text) {
        if (!caps || text == null) {
            return text;
        }
        return text.toUpperCase(Locale.getDefault());
    }
}
