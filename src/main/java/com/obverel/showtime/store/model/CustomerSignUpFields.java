/*
 * Bean holding the sign-up fields as a map from key to mandatory flag, plus a separate array of
 * mandatory keys. Both start null and are set independently.
 */
package com.obverel.showtime.store.model;

import java.util.Map;

/**
 * The sign-up form fields to show, each mapped to whether it is mandatory, and the keys of the
 * mandatory ones.
 */
public class CustomerSignUpFields {

    private Map<String, Boolean> fields;
    private String[] mandatoryKeys;

    public Map<String, Boolean> getFields() {
        return fields;
    }

    public void setFields(Map<String, Boolean> fields) {
        this.fields = fields;
    }

    public String[] getMandatoryKeys() {
        return mandatoryKeys;
    }

    public void setMandatoryKeys(String[] mandatoryKeys) {
        this.mandatoryKeys = mandatoryKeys;
    }
}
