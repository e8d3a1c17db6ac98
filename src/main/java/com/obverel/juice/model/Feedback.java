/*
 * Holds one feedback message as a plain Jackson-mapped object with no database table behind it,
 * unlike the ORMLite records beside it. Its fields are filled through setters and read back
 * through getters, and unknown JSON properties are skipped, so extra fields in a reply do not fail
 * the read.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A message the user sends about the app, with the rating given to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feedback {

    /**
     * Whether the feedback follows a good or a bad rating of the app.
     */
    public enum Type {
        /**
         * The codes are plain ints. The type field below is a nullable Integer with no link to
         * this enum in this class, so a caller converts with getType(), e.g. NEGATIVE gives 2.
         */
        POSITIVE(1),
        NEGATIVE(2);

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private Integer pk;
    /**
     * type stays null until setType is called, and nothing here checks it against the codes 1 and
     * 2.
     */
    private Integer type;
    private String name;
    private String email;
    private String message;
    /**
     * rating and lang are nullable and unchecked; no range or format is enforced in this class.
     */
    private Integer rating;
    private String lang;
    /**
     * setDate stores the reference it is given, so the caller and this object share one mutable
     * Date.
     */
    private Date date;
    private Customer customer;
    private Application application;

    /**
     * pk has no setter in this class, so an instance built here keeps it null.
     */
    public Integer getPk() {
        return pk;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
