/*
 * Turns off Jackson's automatic detection of fields, getters and is-getters, then exposes getPk
 * alone. Wherever this mix-in is applied to an item, only its pk property is written.
 */
package com.obverel.juice.service.booking;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson mix-in for items sent to the booking service: an item goes out by its pk only, not with
 * its translations, media and related content.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
abstract class ItemMixIn {

    /**
     * Example: an item with pk 12 is written as {"pk":12}.
     */
    @JsonProperty("pk")
    abstract Integer getPk();
}
