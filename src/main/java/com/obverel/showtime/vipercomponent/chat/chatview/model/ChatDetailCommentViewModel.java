/*
 * One comment of a chat room: its text, its formatted date and an optional picture url.
 */
package com.obverel.showtime.vipercomponent.chat.chatview.model;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatDetailCommentViewModel {

    private String text;
    private String date;
    /**
     * The picture of a picture comment, null for a text comment.
     */
    private String imageUrl;

    /**
     * An empty url counts as no picture, just like null.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
