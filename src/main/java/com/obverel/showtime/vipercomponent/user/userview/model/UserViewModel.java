/*
 * Holds the display state of a user screen as plain mutable fields, filled by setters and read
 * back by getters and derived predicates. Chat-detail, city, image and error presence have no flag
 * of their own: each is true only when its matching string is neither null nor empty. Form
 * visibility is true only when a form model has been set. A new instance has every boolean false,
 * every int zero and every reference null, so each predicate returns false until a value is set.
 */
package com.obverel.showtime.vipercomponent.user.userview.model;

import android.text.TextUtils;

import com.obverel.showtime.common.widget.form.model.FormWidgetViewModel;

public class UserViewModel {

    private String toolbarTitle;
    private boolean showSingleHeader;
    private boolean showSeason;
    private boolean showInTheatre;
    private boolean showChat;
    /**
     * Is both the chat detail's id and its visibility switch: any non-empty value turns
     * showChatDetail on, and clearing it turns the detail off again.
     */
    private String chatDetailSocialId;
    private boolean chatNotificationEnabled;
    private String chatText;
    private int customerType;
    private String city;
    private String email;
    private String firstName;
    private String fullName;
    private String pictureUrl;
    /**
     * hasError looks only at this field, so an instance with an error message but no error field
     * reports no error.
     */
    private String errorField;
    private String errorMessage;
    /**
     * Stores whatever tab id the caller passes without checking it, so any range rules are up to
     * the code that fills this model.
     */
    private int selectedTabId;
    /**
     * Only whether this is set decides canShowFormWidget; its contents are not checked here.
     */
    private FormWidgetViewModel formWidgetViewModel;

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getSelectedTabId() {
        return selectedTabId;
    }

    public void setSelectedTabId(int selectedTabId) {
        this.selectedTabId = selectedTabId;
    }

    public boolean canShowSingleHeader() {
        return showSingleHeader;
    }

    public void setShowSingleHeader(boolean showSingleHeader) {
        this.showSingleHeader = showSingleHeader;
    }

    /**
     * Computed rather than stored, so it always matches the current chatDetailSocialId with no
     * separate flag to keep in sync.
     */
    public boolean showChatDetail() {
        return !TextUtils.isEmpty(chatDetailSocialId);
    }

    public boolean canShowSeason() {
        return showSeason;
    }

    public void setShowSeason(boolean showSeason) {
        this.showSeason = showSeason;
    }

    public boolean canShowInTheatre() {
        return showInTheatre;
    }

    public void setShowInTheatre(boolean showInTheatre) {
        this.showInTheatre = showInTheatre;
    }

    public boolean canShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    /**
     * Returns false for both a null and an empty city, so callers can test this before calling
     * getCity.
     */
    public boolean hasCity() {
        return !TextUtils.isEmpty(city);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isChatNotificationEnabled() {
        return chatNotificationEnabled;
    }

    public void setChatNotificationEnabled(boolean chatNotificationEnabled) {
        this.chatNotificationEnabled = chatNotificationEnabled;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getChatText() {
        return chatText;
    }

    public void setChatText(String chatText) {
        this.chatText = chatText;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * pictureUrl set to null or empty counts as no image; the URL itself is not checked.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(pictureUrl);
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getChatDetailSocialId() {
        return chatDetailSocialId;
    }

    public void setChatDetailSocialId(String chatDetailSocialId) {
        this.chatDetailSocialId = chatDetailSocialId;
    }

    /**
     * Depends on errorField only, so setting errorMessage alone leaves this false.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(errorField);
    }

    public String getErrorField() {
        return errorField;
    }

    public void setErrorField(String error) {
        this.errorField = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns false until setFormWidgetViewModel is given a non-null model, and false again if it
     * is set back to null.
     */
    public boolean canShowFormWidget() {
        return formWidgetViewModel != null;
    }

    public FormWidgetViewModel getFormWidgetViewModel() {
        return formWidgetViewModel;
    }

    public void setFormWidgetViewModel(FormWidgetViewModel formWidgetViewModel) {
        this.formWidgetViewModel = formWidgetViewModel;
    }
}
