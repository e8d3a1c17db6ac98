/*
 * Jackson binding for a media object; unknown JSON fields are skipped, so only the id and the
 * source URL are read.
 */
package com.obverel.wordpress.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * A media object of the WordPress REST API, with the fields the app reads.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
class WordPressMedia {

    private int id;
    @JsonProperty("source_url")
    private String sourceUrl;
}
