/*
 * Carries one rating to and from the social web services. Only the application has a setter, so
 * code here cannot change pk, social id or value once they are set; the application can be
 * attached afterwards.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A customer's rating of the content with the given social id, as the social web services take
 * and return it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rating {

    private Integer pk;
    private String socialId;
    private Integer value;
    private Application application;

    public Integer getPk() {
        return pk;
    }

    public String getSocialId() {
        return socialId;
    }

    public Integer getValue() {
        return value;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Replaces any application read with the rating.
     */
    public void setApplication(Application application) {
        this.application = application;
    }
}
