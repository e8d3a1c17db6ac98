/*
 * Jackson-mapped bean for the bookable-cards answer. Unknown JSON fields are ignored, so extra
 * fields from the server do not stop parsing.
 */
package com.obverel.juice.service.season;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the seasonCardsByCustomer action: the pks of the items and of the reruns the customer
 * can still book with the season ticket.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SeasonCardsResponse {

    /**
     * Boxed arrays that Jackson fills. A field absent from the JSON stays null, not empty.
     */
    private Integer[] itemPks;
    private Integer[] rerunPks;

    public Integer[] getItemPks() {
        return itemPks;
    }

    public void setItemPks(Integer[] itemPks) {
        this.itemPks = itemPks;
    }

    public Integer[] getRerunPks() {
        return rerunPks;
    }

    public void setRerunPks(Integer[] rerunPks) {
        this.rerunPks = rerunPks;
    }
}
