/*
 * Immutable single flag: the store loads each POI group's translations only when
 * canLoadTranslations is true.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each POI group besides its own row.
 */
public class LoadPoiGroupDescriptor {

    private final boolean loadTranslations;

    public LoadPoiGroupDescriptor(boolean loadTranslations) {
        this.loadTranslations = loadTranslations;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }
}
