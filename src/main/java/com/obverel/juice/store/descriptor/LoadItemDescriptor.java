/*
 * Tree of load options. An item descriptor nests POI, image, media and audio descriptors, and the
 * POI descriptor nests its own image descriptor. ALL_FIELDS therefore also reaches the images of
 * the item's POI, each with translations.
 */
package com.obverel.juice.store.descriptor;

/**
 * Tells the content store what to load with each item besides its own row. A part whose
 * descriptor is null is not loaded.
 */
public class LoadItemDescriptor {

    /**
     * Translations, the POI, images, media and audio, each with their translations.
     */
    public static final LoadItemDescriptor ALL_FIELDS = new LoadItemDescriptor(true,
            LoadPoiDescriptor.ALL_FIELDS, new LoadImageDescriptor(true),
            new LoadMediaDescriptor(true), new LoadAudioDescriptor(true));

    /**
     * The row alone.
     */
    public static final LoadItemDescriptor NO_ADDITIONAL_FIELDS =
            new LoadItemDescriptor(false, null, null, null, null);

    /**
     * Translations are a plain flag, while each related part is a nested descriptor, so a part can
     * be loaded with or without its own translations.
     */
    private final boolean loadTranslations;
    private final LoadPoiDescriptor loadPoiDescriptor;
    private final LoadImageDescriptor loadImageDescriptor;
    private final LoadMediaDescriptor loadMediaDescriptor;
    private final LoadAudioDescriptor loadAudioDescriptor;

    /**
     * Private, so ALL_FIELDS and NO_ADDITIONAL_FIELDS are the only instances and callers pick one
     * of the two.
     */
    private LoadItemDescriptor(boolean loadTranslations, LoadPoiDescriptor loadPoiDescriptor,
                               LoadImageDescriptor loadImageDescriptor,
                               LoadMediaDescriptor loadMediaDescriptor,
                               LoadAudioDescriptor loadAudioDescriptor) {
        this.loadTranslations = loadTranslations;
        this.loadPoiDescriptor = loadPoiDescriptor;
        this.loadImageDescriptor = loadImageDescriptor;
        this.loadMediaDescriptor = loadMediaDescriptor;
        this.loadAudioDescriptor = loadAudioDescriptor;
    }

    public boolean canLoadTranslations() {
        return loadTranslations;
    }

    /**
     * Each can method only tests the matching nested descriptor for null.
     */
    public boolean canLoadPoi() {
        return loadPoiDescriptor != null;
    }

    /**
     * Null exactly when canLoadPoi is false, as for NO_ADDITIONAL_FIELDS.
     */
    public LoadPoiDescriptor getLoadPoiDescriptor() {
        return loadPoiDescriptor;
    }

    public boolean canLoadImages() {
        return loadImageDescriptor != null;
    }

    public LoadImageDescriptor getLoadImageDescriptor() {
        return loadImageDescriptor;
    }

    public boolean canLoadMedia() {
        return loadMediaDescriptor != null;
    }

    public LoadMediaDescriptor getLoadMediaDescriptor() {
        return loadMediaDescriptor;
    }

    public boolean canLoadAudio() {
        return loadAudioDescriptor != null;
    }

    public LoadAudioDescriptor getLoadAudioDescriptor() {
        return loadAudioDescriptor;
    }
}
