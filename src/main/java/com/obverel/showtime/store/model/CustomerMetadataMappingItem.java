/*
 * Bean for one metadata field: its key, a mandatory flag that stays false unless set, and the
 * array of allowed values, which is null until set.
 */
package com.obverel.showtime.store.model;

/**
 * One customer metadata field of a mapping setting: its key, whether it must be filled and the
 * values it may take (none for a free text field). Read from the setting's JSON.
 */
public class CustomerMetadataMappingItem {

    private String key;
    private boolean mandatory;
    private String[] value;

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

    public String[] getValue() {
        return value;
    }

    public void setValue(String[] value) {
        this.value = value;
    }
}
