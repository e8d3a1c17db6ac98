/*
 * Second level of the load options tree, used by LoadItemDescriptor.ALL_FIELDS. The constructor is
 * private, so only the two presets exist, and they differ in both the translation flag and the
 * images.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each POI besides its own row.
 */
public class LoadPoiDescriptor {

    /**
     * Translations, and the images with their translations.
     */
    public static final LoadPoiDescriptor ALL_FIELDS =
            new LoadPoiDescriptor(true, new LoadImageDescriptor(true));

    /**
     * The row alone.
     */
    public static final LoadPoiDescriptor NO_ADDITIONAL_FIELDS = new LoadPoiDescriptor(false, null);

    private final boolean loadTranslations;
    private final LoadImageDescriptor loadImageDescriptor;

    /**
     * @param loadImageDescriptor how to load the images; null loads none
     */
    private LoadPoiDescriptor(boolean loadTranslations, LoadImageDescriptor loadImageDescriptor) {
        this.loadTranslations = loadTranslations;
        this.loadImageDescriptor = loadImageDescriptor;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }

    /**
     * Same null test as in LoadItemDescriptor.
     */
    public boolean canLoadImages() {
        return loadImageDescriptor != null;
    }

    /**
     * Null when canLoadImages is false, e.g. for NO_ADDITIONAL_FIELDS.
     */
    public LoadImageDescriptor getLoadImageDescriptor() {
        return loadImageDescriptor;
    }
}
