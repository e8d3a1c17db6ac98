/*
 * Holds ids for a single query parameter and renders them as text joined by commas.
 */
package com.obverel.wordpress.service;

/**
 * A list of ids passed as one query parameter, written comma separated ("1,2,3") by
 * {@link IntArrayConverterFactory}, as the WordPress REST API reads its "include" parameter.
 */
class IntArray {

    private final int[] mValues;

    IntArray(int[] values) {
        mValues = values;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A comma goes before every value but the first, so {4, 7} gives "4,7".
        for (int i = 0; i < mValues.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(mValues[i]);
        }
        return builder.toString();
    }
}
