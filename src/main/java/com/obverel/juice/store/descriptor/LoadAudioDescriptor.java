/*
 * Immutable single flag: the store loads each audio's translations only when canLoadTranslations
 * is true.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each audio besides its own row.
 */
public class LoadAudioDescriptor {

    private final boolean loadTranslations;

    public LoadAudioDescriptor(boolean loadTranslations) {
        this.loadTranslations = loadTranslations;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }
}
