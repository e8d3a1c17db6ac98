/*
 * Read from the service's answer. Count is a primitive int, so it stays 0 when the answer leaves
 * it out.
 */
package com.obverel.juice.model.custom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many comments the chat of the content with the given social id holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentCount {

    private String socialId;
    private int count;

    public String getSocialId() {
        return socialId;
    }

    public int getCount() {
        return count;
    }
}
