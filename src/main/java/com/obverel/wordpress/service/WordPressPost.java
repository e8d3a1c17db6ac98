/*
 * Jackson binding for a post of the REST API, turned into a Post by WordPressPostConverter.
 */
package com.obverel.wordpress.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * A post of the WordPress REST API, with the fields the app reads. Title and content come as
 * objects holding their "rendered" HTML; date_gmt is the publication time in UTC, without zone
 * ("2023-11-14T22:13:20").
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
class WordPressPost {

    private int id;
    @JsonProperty("date_gmt")
    private String dateGmt;
    private String link;
    private Rendered title;
    private Rendered content;
    /**
     * 0 stands for no featured media, as WordPressPostConverter reads it.
     */
    @JsonProperty("featured_media")
    private int featuredMedia;

    /**
     * Static nested, so Jackson can create it without an outer WordPressPost instance.
     */
    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Rendered {
        private String rendered;
    }
}
