/*
 * Immutable single flag: the store loads each image's translations only when canLoadTranslations
 * is true.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each image besides its own row.
 */
public class LoadImageDescriptor {

    private final boolean loadTranslations;

    public LoadImageDescriptor(boolean loadTranslations) {
        this.loadTranslations = loadTranslations;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }
}
