/*
 * Plain holder read by the list map toolbar. The picture url decides between the remote picture
 * and the placeholder drawable. The badge flag and the count text are stored apart, so the flag
 * alone decides whether a badge appears, whatever the count says. Everything starts as false or
 * null until set.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * The profile part of the list map toolbar: the customer picture or its placeholder, and the
 * badge of unread chat messages.
 */
public class ListMapProfileViewModel {

    private boolean customerLogged;
    private Drawable customerPlaceholder;
    /**
     * Kept as ready-to-show text instead of a number, so the view can set it without formatting.
     */
    private String chatPushMessageCount;
    private boolean showUserBadge;
    private String customerPictureUrl;

    public boolean isCustomerLogged() {
        return customerLogged;
    }

    public void setCustomerLogged(boolean customerLogged) {
        this.customerLogged = customerLogged;
    }

    public Drawable getCustomerPlaceholder() {
        return customerPlaceholder;
    }

    public void setCustomerPlaceholder(Drawable customerPlaceholder) {
        this.customerPlaceholder = customerPlaceholder;
    }

    public String getChatPushMessageCount() {
        return chatPushMessageCount;
    }

    public void setChatPushMessageCount(String chatPushMessageCount) {
        this.chatPushMessageCount = chatPushMessageCount;
    }

    /**
     * Nothing here ties this flag to the count; a badge can be allowed with a null count or
     * refused with a non-empty one.
     */
    public boolean canShowUserBadge() {
        return showUserBadge;
    }

    public void setShowUserBadge(boolean showUserBadge) {
        this.showUserBadge = showUserBadge;
    }

    /**
     * Null and an empty string both give false, so an empty url counts the same as none.
     */
    public boolean hasCustomerPictureUrl() {
        return !TextUtils.isEmpty(customerPictureUrl);
    }

    public String getCustomerPictureUrl() {
        return customerPictureUrl;
    }

    public void setCustomerPictureUrl(String customerPictureUrl) {
        this.customerPictureUrl = customerPictureUrl;
    }
}
