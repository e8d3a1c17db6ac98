/*
 * Holds a place read from JSON, with its fare and current status; no table maps it. Equality and
 * hash go by pk alone, so a set or map of places keeps one entry per pk whatever its name, fare or
 * status.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A seat or a ticket of a place group, with its fare; prices are in hundredths.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place {

    /**
     * The price of a place.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Fare {

        private Integer pk;
        /**
         * totalPrice is a primitive int, so a value absent from the JSON reads as 0. At
         * hundredths, 1250 stands for 12.50.
         */
        private int totalPrice;

        public Integer getPk() {
            return pk;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }

    private Integer pk;
    private String name;
    private Fare fare;
    /** The place's state now, a Seat.Status ordinal (1 free, 3 sold). */
    private Integer status;

    public Integer getPk() {
        return pk;
    }

    public String getName() {
        return name;
    }

    public Fare getFare() {
        return fare;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Places are the same place when their pks are, so a place read again from the seat map's
     * page stands for the one chosen before.
     */
    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so a place with a null pk equals only itself. Its hashCode of
        // 0 is shared by all keyless places, which keeps equal objects hashing alike.
        return this == other || other instanceof Place && pk != null && pk.equals(((Place) other).pk);
    }

    @Override
    public int hashCode() {
        return pk != null ? pk.hashCode() : 0;
    }
}
