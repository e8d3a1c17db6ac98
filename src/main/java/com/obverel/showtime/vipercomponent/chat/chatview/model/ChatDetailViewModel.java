/*
 * Header view model of a chat room. The `has…` checks let the view hide whatever is missing.
 */
package com.obverel.showtime.vipercomponent.chat.chatview.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * Header of a chat room: what it is about, who opened it, and how many comments it has.
 */
@Getter
@Setter
public class ChatDetailViewModel {

    private String socialId;
    private String title;
    private String subtitle;
    private String date;
    private String creatorName;
    private String creatorRole;
    private String creatorImageUrl;
    /**
     * Null when the room has no comments, so `hasComments` turns false.
     */
    private String commentCount;
    private Drawable chatLogoDrawable;
    /**
     * The upper-case first letter of the title, shown when no logo drawable is set; empty for an
     * empty title.
     */
    private String chatLogoText;

    public boolean hasComments() {
        return !TextUtils.isEmpty(commentCount);
    }

    public boolean hasChatLogoDrawable() {
        return chatLogoDrawable != null;
    }

    public boolean hasChatCreatorImage() {
        return !TextUtils.isEmpty(creatorImageUrl);
    }
}
