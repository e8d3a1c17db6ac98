package com.obverel.showtime.common.misc;

/**
 * Implemented by presenters that load their content and can be asked to refresh it.
 */
public interface ContentSupplier {

    /**
     * Loads the content of the component.
     */
    void loadContent();

    /**
     * Refreshes the content already shown, e.g. after a content or profile update.
     */
    void updateContent();
}
