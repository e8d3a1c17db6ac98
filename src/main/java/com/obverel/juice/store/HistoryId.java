/*
 * Value object used as a key. equals and hashCode use both fields, and toString and parse turn it
 * into text and back so it can be stored.
 */
package com.obverel.juice.store;

/**
 * Names a visited piece of content: its primary key and the simple name of its class (Item, Poi,
 * Rerun). Kept as text in the form "Item:12".
 */
public class HistoryId {

    private static final String SEPARATOR = ":";

    private final Integer pk;
    private final String type;

    public HistoryId(Integer pk, String type) {
        this.pk = pk;
        this.type = type;
    }

    /**
     * Reads the text form written by {@link #toString()}.
     */
    public static HistoryId parse(String value) {
        // The split is at the last colon, so "Item:12" gives type "Item" and pk 12. Text with no
        // colon fails: a non-numeric whole text throws NumberFormatException, otherwise
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        int separator = value.lastIndexOf(SEPARATOR);
        return new HistoryId(Integer.valueOf(value.substring(separator + 1)),
                value.substring(0, separator));
    }

    public Integer getPk() {
        return pk;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryId)) {
            return false;
        }
        HistoryId other = (HistoryId) o;
        // Both fields must be non-null; a null pk or type throws NullPointerException here and in
        // hashCode.
        return pk.equals(other.pk) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return 31 * pk.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return type + SEPARATOR + pk;
    }
}
