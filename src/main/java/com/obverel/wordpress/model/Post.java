/*
 * Post model whose natural order puts later publication dates first.
 */
package com.obverel.wordpress.model;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A WordPress post as the app keeps it: title and content are the rendered HTML of the post, the
 * date its publication date. The natural order is the newest post first, as news are listed.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Post implements Comparable<Post> {

    private int id;
    private Date date;
    private String title;
    private String content;
    private String link;
    private Media featuredMedia;

    /**
     * Posts without a date come last.
     */
    @Override
    public int compareTo(Post other) {
        if (date == null || other.date == null) {
            // With one date missing, the dated post comes first: a null own date returns 1, a null
            // other date returns -1, and both null return 0.
            return date == null ? (other.date == null ? 0 : 1) : -1;
        }
        // The arguments are swapped to reverse the order: a later this.date makes the result
        // negative, so the newer post sorts first.
        return other.date.compareTo(date);
    }
}
