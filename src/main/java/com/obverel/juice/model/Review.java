/*
 * Carries one written review to and from the social web services. Pk, social id and text have
 * getters only; the application is the one field code here can set.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A customer's written review of the content with the given social id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Review {

    private Integer pk;
    private String socialId;
    private String text;
    private Application application;

    public Integer getPk() {
        return pk;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getText() {
        return text;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Replaces any application read with the review.
     */
    public void setApplication(Application application) {
        this.application = application;
    }
}
