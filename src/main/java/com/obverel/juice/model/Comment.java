/*
 * JSON bean of a chat message that the app only reads, since every field has only a getter;
 * unknown JSON properties are ignored.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A message of a chat (the chat is the content with the given social id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {

    private Integer pk;
    private String socialId;
    private String text;
    private String lang;
    /**
     * A Long, so it is null when the JSON has no date.
     */
    private Long date;
    /** The uploaded picture of a picture comment, null for a text comment. */
    private String pictureId;

    public Integer getPk() {
        return pk;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getText() {
        return text;
    }

    public String getLang() {
        return lang;
    }

    /**
     * @return the time the comment was written, in milliseconds since the epoch
     */
    public Long getDate() {
        return date;
    }

    public String getPictureId() {
        return pictureId;
    }
}
