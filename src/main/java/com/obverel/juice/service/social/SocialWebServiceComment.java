/*
 * Plain data object that Jackson reads from and writes to JSON through its getter and setter
 * pairs, so each property name is the JSON key. Fields missing from a message stay null, and extra
 * fields are skipped.
 */
package com.obverel.juice.service.social;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obverel.juice.model.Customer;

/**
 * A comment as the comment actions send and answer it: besides the fields of the Comment model it
 * names the application and the customer who wrote it, and the uploaded picture it shows, if any.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SocialWebServiceComment {

    /**
     * Boxed types, so a key missing from the JSON stays null rather than becoming 0.
     */
    private Integer pk;
    private Integer applicationPk;
    /**
     * The whole customer object is nested in the JSON, not only its key.
     */
    private Customer customer;
    private String socialId;
    private String text;
    private String lang;
    private Long date;
    private String pictureId;

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public Integer getApplicationPk() {
        return applicationPk;
    }

    public void setApplicationPk(Integer applicationPk) {
        this.applicationPk = applicationPk;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
