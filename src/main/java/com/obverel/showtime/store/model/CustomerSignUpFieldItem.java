/*
 * Bean pairing a sign-up field key with its mandatory flag, which is false unless set.
 */
package com.obverel.showtime.store.model;

/**
 * One optional sign-up form field of the sign-up fields setting: its key and whether it must be
 * filled. Read from the setting's JSON.
 */
public class CustomerSignUpFieldItem {

    private String key;
    private boolean mandatory;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
