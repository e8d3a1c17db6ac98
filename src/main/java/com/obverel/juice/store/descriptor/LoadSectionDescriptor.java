/*
 * Immutable single flag: the store loads each section's translations only when canLoadTranslations
 * is true.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each section besides its own row.
 */
public class LoadSectionDescriptor {

    private final boolean loadTranslations;

    public LoadSectionDescriptor(boolean loadTranslations) {
        this.loadTranslations = loadTranslations;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }
}
