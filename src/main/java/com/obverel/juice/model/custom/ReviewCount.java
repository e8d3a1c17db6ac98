/*
 * Read from the service's answer. Count is a primitive int, so it is 0 when the answer omits it.
 */
package com.obverel.juice.model.custom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many reviews the content with the given social id has.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewCount {

    private String socialId;
    private int count;

    public String getSocialId() {
        return socialId;
    }

    public int getCount() {
        return count;
    }
}
