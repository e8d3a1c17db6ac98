/*
 * Holds what the card list toolbar needs for its profile part as plain settable values, with
 * hasProfileImage derived from the stored picture URL.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview.model;

import android.text.TextUtils;

/**
 * The profile part of the card list toolbar: the customer picture and the badge of unread chat
 * messages.
 */
public class CardListProfileViewModel {

    private boolean customerLogged;
    private boolean showUserBadge;
    /**
     * Kept as text, so any formatting of the count is left to whoever sets it.
     */
    private String chatPushMessageCount;
    private String profileImageUrl;

    public boolean isCustomerLogged() {
        return customerLogged;
    }

    public void setCustomerLogged(boolean customerLogged) {
        this.customerLogged = customerLogged;
    }

    public boolean canShowUserBadge() {
        return showUserBadge;
    }

    public void setShowUserBadge(boolean showUserBadge) {
        this.showUserBadge = showUserBadge;
    }

    public String getChatPushMessageCount() {
        return chatPushMessageCount;
    }

    public void setChatPushMessageCount(String chatPushMessageCount) {
        this.chatPushMessageCount = chatPushMessageCount;
    }

    public boolean hasProfileImage() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so either one reports no
        // picture.
        return !TextUtils.isEmpty(profileImageUrl);
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
