/*
 * Plain two-field bean pairing a content's social id with the application pk, for requests scoped
 * to one content.
 */
package com.obverel.juice.service.social;

/**
 * Body of the actions that list the ratings, reviews or comments of one social id.
 */
class SocialRequest {

    private String socialId;
    /**
     * Boxed, so an unset pk stays null instead of 0.
     */
    private Integer applicationPk;

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public Integer getApplicationPk() {
        return applicationPk;
    }

    public void setApplicationPk(Integer applicationPk) {
        this.applicationPk = applicationPk;
    }
}
