/*
 * Immutable ARGB value; the constructor is private, so parse is the only way to create one.
 */
package com.obverel.juice.util;

/**
 * A colour given in the configuration as "#RRGGBB" or "#AARRGGBB".
 */
public final class Color {

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    /**
     * @throws IllegalArgumentException when the text is not such a colour
     */
    public static Color parse(String value) {
        // Surrounding spaces are dropped first; a null value throws NullPointerException.
        return new Color(android.graphics.Color.parseColor(value.trim()));
    }

    @Override
    public String toString() {
        // Always eight hex digits with alpha; e.g. "#FF0000" is read as 0xFFFF0000 and printed as
        // "#FFFF0000".
        return String.format("#%08X", argb);
    }
}
