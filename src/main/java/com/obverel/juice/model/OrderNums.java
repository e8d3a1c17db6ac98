/*
 * Gives the shared compareTo of Image, Media and PoiGroup a single null-safe rule, so the three
 * types sort the same way.
 */
package com.obverel.juice.model;

/**
 * The natural order of the records that carry an order number: by order number, then by primary
 * key; a missing order number or key sorts last.
 */
final class OrderNums {

    private OrderNums() {
    }

    static int compare(Double orderNum, Integer pk, Double otherOrderNum, Integer otherPk) {
        // With order numbers 2.0 and null the result is -1, so the numbered record comes first.
        // With 1.0 and 1.0 the result falls through to pk, so pk 5 sorts before pk 7.
        int result = compareNullLast(orderNum, otherOrderNum);
        return result != 0 ? result : compareNullLast(pk, otherPk);
    }

    private static <T extends Comparable<T>> int compareNullLast(T value, T other) {
        if (value == null) {
            // Two nulls compare as equal, so at the order-number step only the pk comparison can
            // break the tie.
            return other == null ? 0 : 1;
        }
        return other == null ? -1 : value.compareTo(other);
    }
}
