/*
 * Bean holding the configured metadata fields and the mandatory keys. The two arrays are set
 * independently, and nothing here keeps mandatoryKeys in step with the items' mandatory flags.
 */
package com.obverel.showtime.store.model;

/**
 * The customer metadata fields configured in a mapping setting, with the keys of the mandatory
 * ones.
 */
public class CustomerMetadataMapping {

    private CustomerMetadataMappingItem[] items;
    private String[] mandatoryKeys;

    public CustomerMetadataMappingItem[] getItems() {
        return items;
    }

    public void setItems(CustomerMetadataMappingItem[] items) {
        this.items = items;
    }

    /**
     * False both when items is null and when it is empty.
     */
    public boolean hasItems() {
        return items != null && items.length > 0;
    }

    public String[] getMandatoryKeys() {
        return mandatoryKeys;
    }

    public void setMandatoryKeys(String[] mandatoryKeys) {
        this.mandatoryKeys = mandatoryKeys;
    }
}
