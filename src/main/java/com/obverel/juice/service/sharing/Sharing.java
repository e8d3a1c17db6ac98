/*
 * Builds the placeholder image URL from the configured image path and the application code. It
 * returns null when no image path is set, and each caller checks for null.
 */
package com.obverel.juice.service.sharing;

import com.obverel.juice.manager.ManagerFactory;

/**
 * Helpers shared by the sharing classes.
 */
class Sharing {

    static String getPlaceholderImageUrl() {
        String imagePathSetting = ManagerFactory.getInstance().getImagePathSetting();
        if (imagePathSetting == null) {
            return null;
        }
        return imagePathSetting + ManagerFactory.getInstance().getApplicationCode() + "/placeholder.png";
    }
}
