/*
 * Immutable single flag: the store loads each media's translations only when canLoadTranslations
 * is true.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each media besides its own row.
 */
public class LoadMediaDescriptor {

    private final boolean loadTranslations;

    public LoadMediaDescriptor(boolean loadTranslations) {
        this.loadTranslations = loadTranslations;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }
}
