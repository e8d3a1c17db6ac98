/*
 * Plain holder of a media's id and source URL; Lombok adds the accessors and both constructors.
 */
package com.obverel.wordpress.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The featured picture of a post. The source URL is filled in only once the media request of the
 * post's update has answered, so a post may hold a media with its id alone.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Media {

    private int id;
    private String sourceUrl;
}
