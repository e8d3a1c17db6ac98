/*
 * Lombok adds a getter and setter per field. canShowUserBadge mirrors showUserBadge, and
 * hasProfileImage is false for a null or empty URL.
 */
package com.obverel.showtime.module.moremenu.view.model;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * The profile part of the more menu toolbar: the customer picture and the badge of unread chat
 * messages.
 */
@Getter
@Setter
public class MoreMenuProfileViewModel {

    private boolean customerLogged;
    private boolean showUserBadge;
    /**
     * Empty rather than "0" when nothing is unread.
     */
    private String chatPushMessageCount;
    private String profileImageUrl;

    public boolean canShowUserBadge() {
        return showUserBadge;
    }

    public boolean hasProfileImage() {
        return !TextUtils.isEmpty(profileImageUrl);
    }
}
